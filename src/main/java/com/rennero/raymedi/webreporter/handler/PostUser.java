/*
 * Creates or updates the single user login tied to an add-on product licence, which is looked up
 * by the skewCode request parameter. processRequest copies the skewCode, otp, confirm and userName
 * parameters into instance fields before init runs, and beforeValidate, beforeCreate and
 * validateOTP read those fields later. A request whose confirm value matches the licence's order
 * number goes on, for POST, to processCreate inside one manual transaction. Each record gets a
 * generated API key and an MD5-hashed password and is either inserted or written over the existing
 * licensed user. Any other request is answered 201 with just the order number. beforeValidate
 * gates both paths with licence, duplicate-name, OTP and user-count checks.
 */
package com.rennero.raymedi.webreporter.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennero.raymedi.common.util.DebugUtil;
import com.rennero.raymedi.webreporter.util.AddOnLicenseUtil;
import com.rennero.raymedi.webreporter.util.EcommerceUtil;
import com.rennero.raymedi.webreporter.util.pojo.AddOnProductInfo;
import com.rennero.smart.api.core.APIRequest;
import com.rennero.smart.api.core.APIRequestData;
import com.rennero.smart.api.core.APIResponse;
import com.rennero.smart.api.db.DBUtils;
import com.rennero.smart.api.db.DataAccessException;
import com.rennero.smart.api.db.ResourceDataAccessor;
import com.rennero.smart.api.handler.DefaultAPISave;
import com.rennero.smart.api.metamodel.InvalidRequestDataException;
import com.rennero.smart.api.metamodel.RequestData;
import com.rennero.smart.api.security.APITokenGenerator;
import com.rennero.smart.api.util.APIErrorCodes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PostUser extends DefaultAPISave   {

    private static final Logger LOGGER = Logger.getLogger("User.class");
    private static final String USER_ID = "userId";
    /**
     * The key of the request field that holds the plain password, which beforeCreate replaces with
     * its MD5 hex digest.
     */
    private static final String PIN = "password";
    private static final String API_KEY = "apiKey";
    private static final String SKEW_CODE = "skewCode";
    private static final String USERS = "users";
    private static final String LICENCE_NOT_AVAILABLE = "Licence Not Available";
    /**
     * Counts active employees that have a detail row under the given skew code;
     * validateNumberOfUsers treats any count of one or more as the limit being reached.
     */
    private static final String GET_USER_COUNT = "Select count(*) as count from rsm_employee_dtl inner join rsm_employee_master on rem_emp_id = userid" +
            " where skew_code = ? and rem_active = 'A'";
    private static final String GET_API_KEY = "select API_KEY apiKey from rsm_employee_dtl where USERID = ?";
    private static final String GET_ID = "select REM_EMP_ID userId, ID id from rsm_employee_master inner join rsm_employee_dtl on rem_emp_id = userid where skew_code = ? and rem_active = 'A'";
    /**
     * The left join also counts active users who have no detail row, because skew_code is null for
     * them; users under the same skew code are excluded.
     */
    private static final String DUPLICATE_CHECK = "select count(*) as count from rsm_employee_master left join rsm_employee_dtl on rem_emp_id = userId where rem_emp_userid = ? " +
            "and (skew_code <> ? or skew_code is null)  and rem_active = 'A'";
    private static final String SQL_EXCEPTION = "SQL Exception";
    private static final String COUNT = "count";
    private static final String NO_SUCH_ALGORITHM = "No such algorithm exception";
    private static final String OTP = "otp";
    private static final String REASON = "reason";
    private static final String PURPOSE = "purpose";
    private static final String VALIDATE_OTP = "validate_otp";
    private static final String POST = "POST";
    private static final String SAM_URL_PROP = "ECOMMERCE_SAM_URL";
    private static final String ORDER_NO = "order_no";
    private static final String VALID = "valid";
    private static final String ID = "id";
    private static final String AUTO_ID = "autoId";
    private static final String CONFIRM = "confirm";
    private static final String USER_NAME = "userName";

    /**
     * Per-request state set in processRequest or getExistingId and read by the hooks and helpers
     * below, so it lives on the handler instance rather than being passed as arguments.
     */
    private String skewCode;
    private String otp;
    /**
     * Stays null unless getExistingId finds an active user under the skew code; null makes
     * processCreate insert, and non-null makes it update that user.
     */
    private String existingId;
    /**
     * The ID column of the existing user's detail row, copied into the apiKey map as autoId by
     * beforeCreate.
     */
    private String apiKeyAutoId;
    private String confirm;
    private String userName;

    public void processRequest(APIRequest apiRequest, APIResponse apiResponse) {
        try {
            skewCode = apiRequest.getParameter(SKEW_CODE);
            otp = apiRequest.getParameter(OTP);
            confirm = apiRequest.getParameter(CONFIRM);
            userName= apiRequest.getParameter(USER_NAME);
            AddOnProductInfo addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
            if(!init(apiRequest, apiResponse)) {
                return;
            }
            // Only a confirm value equal to the licence's order number reaches the create path.
            if (confirm != null && confirm.equals(addOnProductInfo.getAddOnProductOrderNo())){
            boolean success = false;
            // Auto-commit is switched off so all records commit together; each catch block below
            // rolls the connection back.
            getConnection().setAutoCommit(false);
            String requestMethod = apiRequest.getMethod();
            if (POST.equalsIgnoreCase(requestMethod)) {
                success = processCreate(apiRequest, apiResponse);
            }

            // When processCreate returns false because an API key lookup failed, nothing is
            // committed or audited, and the 500 status it set stands.
            if (success){
                getConnection().commit();
                audit(apiRequest);
            }}
            else{
                // Without a matching confirm, the reply is 201 carrying the order number, which is
                // the value confirm must equal for the create branch to run.
                List<String> ids = new ArrayList<String>( 1 );
                ids.add(addOnProductInfo.getAddOnProductOrderNo());
                sendSuccessResponse( apiRequest, apiResponse, ids, 201 );}
        } catch(DataAccessException dax) {
            DBUtils.rollback(getConnection());
            DebugUtil.printRequestDetails(apiRequest);
            LOGGER.log(Level.SEVERE,"DataAccessException occurred while processing request : ",dax);

            // Generic database errors are reported as a 500 internal error; any other data error
            // code goes back to the client as a 400.
            if(dax.getError() == APIErrorCodes.Errors .GENERIC_DATABASE_ERROR) {
                apiResponse.sendErrorResponse(500,APIErrorCodes.Errors.INTERNAL_PROCESSING_ERROR);
            } else {
                apiResponse.sendErrorResponse(400,dax.getError());
            }
        } catch(InvalidRequestDataException irx) {
            DBUtils.rollback(getConnection());
            DebugUtil.printRequestDetails(apiRequest);
            LOGGER.log(Level.SEVERE,"InvalidRequestDataException occurred while processing request ",irx);
            apiResponse.sendErrorResponse(400,irx.toJSONString());
        } catch(SQLException se) {
            DBUtils.rollback(getConnection());
            DebugUtil.printRequestDetails(apiRequest);
            LOGGER.log(Level.SEVERE,"SQLException occurred while processing request - ErrorCode is: " ,se.getErrorCode());
            LOGGER.log(Level.SEVERE,"SQLException occurred while processing request : ",se);
            apiResponse.sendErrorResponse(500,APIErrorCodes.Errors.INTERNAL_PROCESSING_ERROR);
        } catch(IOException io) {
            LOGGER.log(Level.SEVERE,"IOException occurred while processing request : ",io);
            apiResponse.sendErrorResponse(500,APIErrorCodes.Errors.INTERNAL_PROCESSING_ERROR);
        }
    }

    /**
     * For each record this runs beforeCreate, then inserts it, or updates it when an existing user
     * was found. It then swaps the resulting id for that user's stored API key. A null key aborts
     * with status 500 and returns false before any body is sent.
     */
    private Boolean processCreate(APIRequest request, APIResponse response) throws DataAccessException, InvalidRequestDataException {
        APIRequestData apiRequestData = getRequestData();
        List<String> ids = new ArrayList<String>( apiRequestData.size() );
        ResourceDataAccessor rda = new ResourceDataAccessor(getFilteredResource(), getConnection());
        if(request.isBulkOperation()) {
            beforeBulkCreate(apiRequestData);
        }
        for(RequestData requestData: apiRequestData) {
            beforeCreate(requestData);
            String createdId;
            if(existingId == null) {
                createdId = create(rda, requestData);
            } else {
                // The update is sent without the userLocations entry; creates keep it.
                requestData.getData().remove("userLocations");
                createdId = update(rda, requestData);
            }
            // The id reported back is the API key read from the detail table on the same
            // connection, so the read sees the row this transaction has just written but not yet
            // committed.
            createdId = getAPIKey(createdId, getConnection());
            if(createdId == null){
                response.setStatus(500);
                return false;
            }
            ids.add(createdId);
        }
        rda.close();
        try {
            // If sending fails here, a 500 is sent instead, but true is still returned, so the
            // caller commits the data.
            sendSuccessResponse( request, response, ids, 201 );
        } catch(IOException iox) {
            LOGGER.log(Level.SEVERE,"IOException occurred while processing request : ",iox);
            response.sendErrorResponse(500,APIErrorCodes.Errors.INTERNAL_PROCESSING_ERROR);
        }

        return true;
    }

    /**
     * A bulk request gets every id as an array; otherwise only the first id is sent, so ids must
     * not be empty.
     */
    private void sendSuccessResponse(APIRequest request, APIResponse response, List<String> ids, int status) throws IOException {
        response.setStatus(status);
        if(request.isBulkOperation()) {
            response.sendSuccessResponse(ids.toArray(new String[ids.size()]));
        } else {
            response.sendSuccessResponse(ids.get(0));
        }
    }
    /**
     * Every failure is thrown with UNABLE_TO_PROCESS_REQUEST plus a field name and message. An
     * unconfirmed request must pass the duplicate-name and OTP checks. Then, if an active user
     * already exists under the skew code, an unconfirmed request is rejected. A confirmed one is
     * checked for duplicates again and loads existingId, which turns the create into an update.
     * For example, one active user under the skew code plus a matching confirm sets existingId to
     * that user. With zero active users, existingId stays null and a new user is inserted.
     */
    protected void beforeValidate() throws InvalidRequestDataException {
        AddOnProductInfo addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
        APIErrorCodes.Errors errors = APIErrorCodes.Errors.UNABLE_TO_PROCESS_REQUEST;
        Map<String, Object> otpValidation = new HashMap<String, Object>();
            if (addOnProductInfo == null)
            {
                throw new InvalidRequestDataException(errors, USERS, LICENCE_NOT_AVAILABLE);
            }
            else if (!addOnProductInfo.getIsActive())
            {
                throw new InvalidRequestDataException(errors, USERS, addOnProductInfo.getLicenseStatusDesc());
            }
            else if (confirm == null || !confirm.equals(addOnProductInfo.getAddOnProductOrderNo()))
            {
                    if (isDuplicate(userName, skewCode, getConnection()))
                    {
                        throw new InvalidRequestDataException(errors, "userName", "User name already exists");
                    }

                validateOTP(otpValidation, addOnProductInfo);
                // otpValidation starts with valid set to false, so any failure inside validateOTP
                // leaves the check failing with its default reason.
                if(!Boolean.parseBoolean(otpValidation.get(VALID).toString()))
                {
                    throw new InvalidRequestDataException(errors, OTP, otpValidation.get(REASON).toString());
                }
            }
            if (!validateNumberOfUsers(skewCode, getConnection())) {
                LOGGER.log(Level.INFO, confirm + " ::::: " + addOnProductInfo.getAddOnProductOrderNo());
                if (confirm == null || !confirm.equals(addOnProductInfo.getAddOnProductOrderNo()))
                {
                    // Here the order number itself is used as the field name of the error.
                    throw new InvalidRequestDataException(errors, addOnProductInfo.getAddOnProductOrderNo(), "Number of users exceeded");
                }
                else
                {
                    if (isDuplicate(userName, skewCode, getConnection()))
                    {
                        throw new InvalidRequestDataException(errors, "userName", "User name already exists");
                    }
                    getExistingId(skewCode, getConnection());
                }
            }

    }

    /**
     * The record data must hold userId, password and an apiKey map. The apiKey map gets a fresh
     * token built from userId plus the existing user's autoId and userId. The record's own id is
     * set to existingId, which is null on a fresh create. The password is replaced by its MD5 hex
     * digest.
     */
    protected void beforeCreate(RequestData requestData) throws DataAccessException, InvalidRequestDataException {
        Map<String, Object> data = requestData.getData();
        Map<String, Object> apiKeyData = (Map<String, Object>) data.get(API_KEY);
        String userId = data.get(USER_ID).toString();
        try {
            apiKeyData.put(API_KEY, generateAPIKey(userId));
            apiKeyData.put(AUTO_ID, apiKeyAutoId);
            apiKeyData.put(USER_ID, existingId);
            data.put(API_KEY, apiKeyData);
            data.put(ID, existingId);
            data.put(PIN, generateMD5(data.get(PIN).toString()));
        }
        catch (NoSuchAlgorithmException nsae)
        {
            LOGGER.log(Level.SEVERE, NO_SUCH_ALGORITHM, nsae);
            // A missing MD5 provider surfaces as a DataAccessException, which processRequest turns
            // into a 400 or 500 reply.
            throw new DataAccessException(NO_SUCH_ALGORITHM, nsae);
        }
    }

    /**
     * Returns true only when no active user exists under the skew code, so the effective limit is
     * one user. A SQL error also returns false, which is treated as the limit being reached.
     */
    private Boolean validateNumberOfUsers(String skewCode, Connection connection)
    {
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.prepareStatement(GET_USER_COUNT);
            statement.setString(1, skewCode);
            resultSet = statement.executeQuery();
            if (resultSet.next())
            {
                int count = resultSet.getInt(COUNT);
                if(count >= 1)
                {
                    return false;
                }
            }
        } catch(SQLException se) {
            LOGGER.log(Level.SEVERE, SQL_EXCEPTION,se);
            return false;
        } finally {
            try {
                if(statement != null && resultSet != null) {
                    statement.close();
                    resultSet.close();
                }
            } catch(SQLException se) {
                LOGGER.log( Level.SEVERE, SQL_EXCEPTION,se);
            }
        }
        return true;
    }

    /**
     * Returns true when an active user with this login name exists under a different skew code or
     * has no detail row. For example, name "a" held under skew X is not a duplicate for a request
     * on X, but is one for a request on Y. A SQL error returns true, so the name is treated as
     * taken.
     */
    private Boolean isDuplicate(String userName, String skewCode, Connection connection)
    {
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.prepareStatement(DUPLICATE_CHECK);
            statement.setString(1, userName);
            statement.setString(2, skewCode);
            resultSet = statement.executeQuery();
            if (resultSet.next())
            {
                int count = resultSet.getInt(COUNT);
                LOGGER.log(Level.INFO, count + "");
                if(count >= 1)
                {
                     return true;
                }
            }
        } catch(SQLException se) {
            LOGGER.log(Level.SEVERE, SQL_EXCEPTION,se);
            return true;
        } finally {
            try {
                if(statement != null && resultSet != null) {
                    statement.close();
                    resultSet.close();
                }
            } catch(SQLException se) {
                LOGGER.log( Level.SEVERE, SQL_EXCEPTION,se);
            }
        }
        return false;
    }

    /**
     * Returns the apiKey column of the detail row whose USERID matches, or null when there is no
     * row or the query fails.
     */
    private String getAPIKey(String userId, Connection connection)
    {
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        String apiKey = null;
        try {
            statement = connection.prepareStatement(GET_API_KEY);
            statement.setString(1, userId);
            resultSet = statement.executeQuery();
            if (resultSet.next())
            {
                apiKey = resultSet.getString(API_KEY);
            }
        } catch(SQLException se) {
            LOGGER.log(Level.SEVERE, SQL_EXCEPTION,se);
            return null;
        } finally {
            try {
                if(statement != null && resultSet != null) {
                    statement.close();
                    resultSet.close();
                }
            } catch(SQLException se) {
                LOGGER.log( Level.SEVERE, SQL_EXCEPTION,se);
            }
        }
        return apiKey;
    }

    /**
     * Only the first matching row is used. When there is no row or the query fails, existingId and
     * apiKeyAutoId keep the values they already had.
     */
    private void getExistingId(String skewCode, Connection connection)
    {
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.prepareStatement(GET_ID);
            statement.setString(1, skewCode);
            resultSet = statement.executeQuery();
            if (resultSet.next())
            {
                existingId = resultSet.getString(USER_ID);
                apiKeyAutoId = resultSet.getString(ID);
            }
        } catch(SQLException se) {
            LOGGER.log(Level.SEVERE, SQL_EXCEPTION,se);
        } finally {
            try {
                if(statement != null && resultSet != null) {
                    statement.close();
                    resultSet.close();
                }
            } catch(SQLException se) {
                LOGGER.log( Level.SEVERE, SQL_EXCEPTION,se);
            }
        }
    }
    /**
     * The bytes come from the platform default charset. BigInteger with signum 1 reads the 16-byte
     * digest as unsigned, and %032x pads it to 32 hex digits. A digest starting with a zero byte
     * therefore still yields a string beginning with "00".
     */
    private String generateMD5(String content) throws NoSuchAlgorithmException {
            byte[] bytesOfMessage = content.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(bytesOfMessage);
            BigInteger bigInt = new BigInteger(1,digest);
            return String.format("%032x", bigInt);
    }

    /**
     * Any exception from the token generator is wrapped in a DataAccessException, so a failure
     * aborts the whole create.
     */
    private String generateAPIKey(String userId) throws DataAccessException  {
        String apiKey = null;
            try {
                apiKey = APITokenGenerator.generateToken(userId);
                return apiKey;
            }
            catch (Exception e){
                throw new DataAccessException("unable to generate apiKey", e );
            }

    }

    /**
     * Posts a JSON body with purpose validate_otp, the order number and the request's otp to the
     * configured endpoint, then reads the whole reply and parses it as a JSON map. The result goes
     * into otpValidation under valid and reason. Any caught exception is only logged, so the
     * defaults set first remain and validation fails.
     */
    private void validateOTP(Map<String, Object> otpValidation, AddOnProductInfo addOnProductInfo)
    {
        StringBuilder response = new StringBuilder();
        otpValidation.put(VALID, false);
        otpValidation.put(REASON, "Unable to validate the OTP");
        HttpURLConnection httpURLConnection;
        String samUrl;
        try {
            // The endpoint address comes from EcommerceUtil, given the ECOMMERCE_SAM_URL key and
            // this handler's connection.
            samUrl = EcommerceUtil.getGetSamUrl(SAM_URL_PROP, getConnection());
            URL url = new URL(samUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(POST);
            JSONObject  requestData = new JSONObject();
            requestData.put(PURPOSE, VALIDATE_OTP);
            requestData.put(ORDER_NO, addOnProductInfo.getAddOnProductOrderNo());
            requestData.put(OTP, otp);
            httpURLConnection.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(httpURLConnection.getOutputStream());
            wr.write(requestData.toString());
            wr.flush();
            wr.close();
            final BufferedReader bufferedReader;
            String inputLine;
            bufferedReader = new BufferedReader( new InputStreamReader( httpURLConnection.getInputStream()));
            while ((inputLine = bufferedReader.readLine()) != null) {
                response.append(inputLine);
            }
            bufferedReader.close();

            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson parse errors are IOException subclasses, so a malformed reply falls into the
            // IOException catch below.
            Map<String, Object> responseMap = objectMapper.readValue(response.toString(), HashMap.class);
            // The OTP is valid only when the reply's status equals "success", ignoring case.
            otpValidation.put(VALID, responseMap.get("status").toString().equalsIgnoreCase("success"));
            if (responseMap.get("status").toString().equalsIgnoreCase("success"))
            {
                // On success, message and error_code are blanked so that the reason below becomes
                // an empty string.
                responseMap.put("message", "");
                responseMap.put("error_code", "");
            }
            // M001 and M003 mean the license is not bought or not synced yet
            String licenseMessage =
                    (responseMap.get("error_code").toString().equalsIgnoreCase("M001")  ||
                            responseMap.get("error_code").toString().equalsIgnoreCase("M003")) ?
                            "either you did not buy the license yet or your license details are not synced yet in your POS software" :
                            responseMap.get("message").toString();
            otpValidation.put(REASON, licenseMessage);
        }
        catch (MalformedURLException mue)
        {
            LOGGER.log(Level.SEVERE, "Malformed URL Exception", mue);
        } catch (ProtocolException pe)
        {
            LOGGER.log(Level.SEVERE, "Protocol Exception", pe);
        }
        catch (JSONException je)
        {
            LOGGER.log(Level.SEVERE,"JSON Exception", je);
        }catch (IOException ioe)
        {
            LOGGER.log(Level.SEVERE,"IO Exception", ioe);
        }

    }

}
