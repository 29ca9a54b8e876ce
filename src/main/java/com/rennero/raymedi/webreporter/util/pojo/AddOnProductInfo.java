/*
 * Plain holder for one add-on product's licence details: identity, expiry, licence and user
 * limits, authentication settings, order numbers, a status text, an encrypted payload, a
 * combination key and an active flag. Every value except the flag is a String and is stored and
 * returned through its setter and getter exactly as given, with no checks or conversion. toString
 * renders all fields for logging.
 */
package com.rennero.raymedi.webreporter.util.pojo;

/**
 * Holds the details of an add-on product.
 */
public class AddOnProductInfo {

    private String addOnName;
    private String addOnCode;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String expiryDate;
    private String licenseType;
    /**
     * A String rather than a number, so callers must parse it before comparing or counting.
     */
    private String noOfUsers;
    private String authType;
    private String authMethod;
    private String addOnProductOrderNo;
    private String baseProductOrderNo;

    /**
     * Descriptive text only; it is not derived from isActive or expiryDate in this class.
     */
    private String licenseStatusDesc;
    
    /**
     * Stored and returned unchanged; this class neither encrypts nor decrypts it.
     */
    private String encryptedData;
    private String combinationKey;
    /**
     * Defaults to false until setIsActive is called.
     */
    private boolean isActive;

    /**
     * @param licenseStatusDesc
     */
    public void setLicenseStatusDesc(String licenseStatusDesc) {
        this.licenseStatusDesc = licenseStatusDesc;
    }

    public String getLicenseStatusDesc() {
        return licenseStatusDesc;
    }
    
    /**
     * @param addOnName
     */
    public void setAddOnName(String addOnName) {
        this.addOnName = addOnName;
    }

    public String getAddOnName() {
        return addOnName;
    }

    /**
     * @param addOnCode
     */
    public void setAddOnCode(String addOnCode) {
        this.addOnCode = addOnCode;
    }

    public String getAddOnCode() {
        return addOnCode;
    }

    /**
     * @param expiryDate
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * @param licenseType
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getLicenseType() {
        return licenseType;
    }

    /**
     * @param noOfUsers
     */
    public void setNoOfUsers(String noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public String getNoOfUsers() {
        return noOfUsers;
    }

    /**
     * @param authType
     */
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * @param authMethod
     */
    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    /**
     * @param addOnProductOrderNo
     */
    public void setAddOnProductOrderNo(String addOnProductOrderNo) {
        this.addOnProductOrderNo = addOnProductOrderNo;
    }

    public String getAddOnProductOrderNo() {
        return addOnProductOrderNo;
    }

    /**
     * @param baseProductOrderNo
     */
    public void setBaseProductOrderNo(String baseProductOrderNo) {
        this.baseProductOrderNo = baseProductOrderNo;
    }

    public String getBaseProductOrderNo() {
        return baseProductOrderNo;
    }

    /**
     * @param encryptedData
     */
    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    /**
     * @param combinationKey
     */
    public void setCombinationKey(String combinationKey) {
        this.combinationKey = combinationKey;
    }

    public String getCombinationKey() {
        return combinationKey;
    }

    /**
     * flag represents whether the addon is in active or deactive state
     *
     * @param isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Named getIsActive, so bean-style tools see a property called "isActive", matching the
     * setter.
     */
    public boolean getIsActive() {
        return isActive;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; string values are wrapped in single quotes and the
        // boolean is not. encryptedData and combinationKey are included, so logging this object
        // writes them out as well.
        return "AddOnProductInfo{"
                + "addOnName='" + addOnName + '\''
                + ", addOnCode='" + addOnCode + '\''
                + ", expiryDate='" + expiryDate + '\''
                + ", licenseType='" + licenseType + '\''
                + ", noOfUsers='" + noOfUsers + '\''
                + ", authType='" + authType + '\''
                + ", authMethod='" + authMethod + '\''
                + ", addOnProductOrderNo='" + addOnProductOrderNo + '\''
                + ", baseProductOrderNo='" + baseProductOrderNo + '\''
                + ", licenseStatusDesc='" + licenseStatusDesc + '\''
                + ", encryptedData='" + encryptedData + '\''
                + ", combinationKey='" + combinationKey + '\''
                + ", isActive=" + isActive
                + '}';
    }
}
