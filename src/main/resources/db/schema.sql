-- The tables, columns and views the code reads and writes (H2 in MSSQLServer mode stands in for SQL Server).
-- Idempotent: run on the first connection of each process.

-- settings, shop, add-ons and reports
CREATE TABLE IF NOT EXISTS PROJECT_PROPERTIES (PROP_NAME VARCHAR(100) PRIMARY KEY, PROP_VALUE VARCHAR(1000));
CREATE TABLE IF NOT EXISTS med_shop_mast (MSM_RAD_LIC_NO VARCHAR(50) PRIMARY KEY, MSM_CUSTOMERID VARCHAR(50));
CREATE TABLE IF NOT EXISTS med_addon_lic_mast (ADDON_PROD_CODE VARCHAR(20) PRIMARY KEY, ADDON_PRODUCT_NAME VARCHAR(100), ADDON_STATUS VARCHAR(5));
CREATE TABLE IF NOT EXISTS med_addon_support_dtl (MASD_PROD_CODE VARCHAR(20), MASD_PRODUCT_VERSION VARCHAR(20), MASD_NOTSUP_VERTICAL VARCHAR(100));
CREATE TABLE IF NOT EXISTS MED_TYPE_MASTER (MTM_TYPE_CODE INT PRIMARY KEY, MTM_TYPE_NAME VARCHAR(50), MTM_TYPE_ACTIVE CHAR(1));
CREATE TABLE IF NOT EXISTS Options (OPTNAME VARCHAR(50) PRIMARY KEY, OPTVALUE VARCHAR(200));
CREATE TABLE IF NOT EXISTS sr_report_base (report_id INT PRIMARY KEY, is_short_report INT, is_tab_visible INT, is_screen_visible INT,
  is_mobile_visible INT);

-- users: browser users (MD5 password) and API users of the apps (key in rsm_employee_dtl.API_KEY)
CREATE TABLE IF NOT EXISTS rsm_employee_master (rem_emp_id INT PRIMARY KEY, rem_emp_userid VARCHAR(50), rem_emp_password VARCHAR(100),
  rem_active CHAR(1) DEFAULT 'A', rem_role_id INT, retail_outlet_id INT DEFAULT 1);
CREATE TABLE IF NOT EXISTS rsm_employee_dtl (ID INT PRIMARY KEY, USERID INT, API_KEY VARCHAR(100), skew_code VARCHAR(20));

-- browser sign-in (stand-in: the views that stubs/login.properties reads), the user's type, rights and log
CREATE OR REPLACE VIEW wr_login_users AS SELECT rem_emp_id, rem_emp_userid, CONCAT('MD5:', rem_emp_password) AS login_password,
  1 AS role_id FROM rsm_employee_master WHERE rem_active = 'A';
CREATE OR REPLACE VIEW wr_login_roles AS SELECT 1 AS role_id, 'webreporter' AS role_name;
CREATE TABLE IF NOT EXISTS rsm_config (rc_value VARCHAR(20));
CREATE TABLE IF NOT EXISTS CUSTOMERTYPE (rep_userid VARCHAR(50), rep_code INT, Rep_JobTitle VARCHAR(50), web_access INT);
CREATE TABLE IF NOT EXISTS WR_REPORT_USERSETTINGS (user_id INT, OPERATION_NAME VARCHAR(50), ENABLE_STATE INT);
CREATE TABLE IF NOT EXISTS WEBREPORTER_LOGIN_INFO (LOGIN_ID VARCHAR(50), LOGIN_TIME DATETIME, LOGOUT_TIME DATETIME, CLIENT_NAME VARCHAR(100),
  CLIENT_ID VARCHAR(50), SESSION_ID VARCHAR(100));

-- menus: report menus given to users and roles, and the screens of wr_menu_master
CREATE TABLE IF NOT EXISTS RSM_MENU_MASTER (RSM_MENU_ID INT PRIMARY KEY, RSM_MENU_NAME VARCHAR(100), RSM_MENU_CODE_NAME VARCHAR(20),
  RSM_PARENT_ID INT, RSM_MENU_ORDER INT, RSM_SCREEN_ENABLED INT);
CREATE TABLE IF NOT EXISTS RSM_MENU_ROLE (RMR_ROLE_ID INT, RMR_MENU_ID INT);
CREATE TABLE IF NOT EXISTS RSM_EXCEPTIONAL_MENUS (REM_EMP_ID INT, REM_MENU_ID INT, REM_MENU_STATE INT);
CREATE TABLE IF NOT EXISTS MED_REPORT_BASE (MRB_ID INT PRIMARY KEY, MRB_ISWEBRPT INT);
CREATE OR REPLACE VIEW WR_USER_MENUS AS SELECT m.RSM_MENU_ID AS menu_id, m.RSM_MENU_NAME AS menu_name, m.RSM_PARENT_ID AS parent_id,
  m.RSM_MENU_CODE_NAME AS reportid, e.REM_EMP_ID AS userid, m.RSM_MENU_ORDER AS ReportSequence
  FROM RSM_MENU_MASTER m INNER JOIN RSM_EXCEPTIONAL_MENUS e ON e.REM_MENU_ID = m.RSM_MENU_ID
  WHERE m.RSM_SCREEN_ENABLED = 1 AND e.REM_MENU_STATE = 1;
CREATE OR REPLACE VIEW WR_ROLE_MENUS AS SELECT m.RSM_MENU_ID AS menu_id, m.RSM_MENU_NAME AS menu_name, m.RSM_PARENT_ID AS parent_id,
  m.RSM_MENU_CODE_NAME AS reportid, r.RMR_ROLE_ID AS userid, m.RSM_MENU_ORDER AS ReportSequence
  FROM RSM_MENU_MASTER m INNER JOIN RSM_MENU_ROLE r ON r.RMR_MENU_ID = m.RSM_MENU_ID WHERE m.RSM_SCREEN_ENABLED = 1;
CREATE TABLE IF NOT EXISTS wr_menu_master (WMM_MENU_ID INT PRIMARY KEY, WMM_MENU_NAME VARCHAR(100), WMM_PARENT_ID INT,
  WMM_MENU_URL VARCHAR(200), WMM_SCREEN_ENABLED INT);

-- companies: the company master of a company database, and the companies of the installation
CREATE TABLE IF NOT EXISTS Companymast (CMPCODE VARCHAR(20) PRIMARY KEY, CNAME VARCHAR(200), STREET VARCHAR(200), ADDRESS VARCHAR(200),
  PLACE VARCHAR(100), PIN VARCHAR(10), PHONE VARCHAR(50), CELL VARCHAR(50), PAGER VARCHAR(50), EMAIL VARCHAR(100), DLNO1 VARCHAR(50),
  DLNO2 VARCHAR(50), GIRNO VARCHAR(50));
CREATE SCHEMA IF NOT EXISTS raymedi;
CREATE TABLE IF NOT EXISTS raymedi.WR_COMPANYMAST (Cmp_FinYear VARCHAR(20) PRIMARY KEY, CNAME VARCHAR(200), CmpName_Finyear VARCHAR(200),
  RETAIL_OUTLET_ID INT, activation INT);

-- report settings, the scheduled HQ e-mail, e-mailed reports
CREATE TABLE IF NOT EXISTS hq_email_config (HEC_PROP VARCHAR(50) PRIMARY KEY, HEC_VALUE VARCHAR(4000));
CREATE TABLE IF NOT EXISTS SEND_REPORT_AUDIT_DTL (EMAIL_FROM VARCHAR(200), EMAIL_TO VARCHAR(1000), EMAIL_SENT_BY VARCHAR(50),
  EMAIL_REPORT_NAME VARCHAR(500), EMAIL_REPORT_SIZE VARCHAR(20), EMAIL_SMTP_ADDRESS VARCHAR(200), EMAIL_SUBJECT VARCHAR(500),
  EMAIL_MESSAGE VARCHAR(4000), EMAIL_SENT_DATE DATETIME, EMAIL_STATUS VARCHAR(50), EMAIL_SNAP_SHOT VARCHAR(8000));

-- web orders: the file types, the uploaded files and their hand-over to NetTrade
CREATE TABLE IF NOT EXISTS weborder_file_types (WO_FILETYPE_ID INT PRIMARY KEY, WO_FILETYPE_NAME VARCHAR(50));
CREATE TABLE IF NOT EXISTS weborder_file_import (WO_ID INT IDENTITY(1,1) PRIMARY KEY, WO_CUSTOMER_ID VARCHAR(50), WO_REP_ID VARCHAR(50),
  WO_FILETYPE INT, WO_FILE_NAME VARCHAR(300), WO_FILE_PATH VARCHAR(1000), WO_COMPANY_CODE VARCHAR(20), WO_IPADDRESS VARCHAR(50),
  WO_UPLOAD_DATE DATETIME, WO_DOWNLOAD_DATE DATETIME);
CREATE TABLE IF NOT EXISTS acmas (code VARCHAR(50) PRIMARY KEY, NAME VARCHAR(200), is_otp CHAR(1));
CREATE SCHEMA IF NOT EXISTS nettrade;
CREATE TABLE IF NOT EXISTS nettrade.nt_recv_trans ("TRANSACTION" VARCHAR(50), rdate DATETIME, filename VARCHAR(1000), status CHAR(1),
  partycode VARCHAR(50), company_code VARCHAR(20));

-- manufacturers and their items (the customer app's manufacturer list)
CREATE TABLE IF NOT EXISTS MFRMAST (Code VARCHAR(20) PRIMARY KEY, Name VARCHAR(200), Phone VARCHAR(50), CELL VARCHAR(50), Email VARCHAR(100),
  allow INT);
CREATE TABLE IF NOT EXISTS promas (pcode VARCHAR(20), name VARCHAR(200), pack VARCHAR(50), allow INT, scode VARCHAR(20), retail_outlet_id INT,
  fullname VARCHAR(300), mfrcode VARCHAR(20), itype VARCHAR(10), vertical_id INT, drugname VARCHAR(200), aliascode VARCHAR(50),
  image_url VARCHAR(300), sync_ts DATETIME);
CREATE TABLE IF NOT EXISTS PRODUCT (PCODE VARCHAR(20), MRP DECIMAL(12,2), retail_outlet_id INT, BATCH VARCHAR(30), STOCK DECIMAL(12,3),
  FSTOCK DECIMAL(12,3), PRATE DECIMAL(12,2), SRATE DECIMAL(12,2));

-- the central item catalog, its versions and its mapping to the local items (catalog mapping)
CREATE TABLE IF NOT EXISTS catalog_item_mast (CIM_ITEM_CODE VARCHAR(20) PRIMARY KEY, CIM_ITEM_NAME VARCHAR(200), CIM_HSN_CODE VARCHAR(20),
  CIM_GST_TAX_RATE DECIMAL(6,2));
CREATE TABLE IF NOT EXISTS catalog_local_item_map (LOCAL_ITEM_CODE VARCHAR(20), CAT_ITEM_CODE VARCHAR(20), SYNCED_WITH_LOCAL INT);
CREATE TABLE IF NOT EXISTS CATALOG_VERSION_MAST (CVM_VERSION_NO INT);
CREATE TABLE IF NOT EXISTS CATALOG_VER_HISTORY (CVH_FROM_VER VARCHAR(20), CVH_TO_VER VARCHAR(20), CVH_DATE DATETIME);
CREATE ALIAS IF NOT EXISTS mapping_update_item FOR "stubs.sqlserver.Procedures.mappingUpdateItem";
CREATE ALIAS IF NOT EXISTS SB_CATALOG_PRODUCT FOR "stubs.sqlserver.Procedures.sbCatalogProduct";

-- SmartCol (field sales): reps, customers' app passwords, doctors, banks, no-order remarks
CREATE TABLE IF NOT EXISTS rep (rcode INT PRIMARY KEY, name VARCHAR(100), street VARCHAR(200), ads VARCHAR(200), place VARCHAR(100),
  phone VARCHAR(50), emp_id INT, compcode VARCHAR(20), accessallcust INT, lastsyncdate VARCHAR(30), es_lic INT, es_expdt VARCHAR(20),
  allowBilling INT, bill_serial_code VARCHAR(20), bill_serial_invoice_number INT, location_id INT);
CREATE TABLE IF NOT EXISTS med_customer_mast (MCM_CUST_CODE VARCHAR(20) PRIMARY KEY, MCM_MOB_ORDRMKS VARCHAR(200), MCM_MOB_PWD VARCHAR(100));
CREATE TABLE IF NOT EXISTS med_doctor_mast (MDM_DOC_CODE INT PRIMARY KEY, MDM_DOC_NAME VARCHAR(100), MDM_PHONE VARCHAR(50), SYNC_TS DATETIME);
CREATE TABLE IF NOT EXISTS med_bank_mast (MBM_BANK_CODE VARCHAR(20) PRIMARY KEY, MBM_BANK_NAME VARCHAR(100), MBM_SHORT_NAME VARCHAR(20),
  MBM_SR_CODE VARCHAR(20), MBM_BRANCH VARCHAR(100), MBM_IS_DEFAULT INT);
CREATE TABLE IF NOT EXISTS med_remarks_mast (MRM_ID INT PRIMARY KEY, MRM_REMARKS VARCHAR(200), MRM_COMPCODE VARCHAR(20), MRM_STATUS CHAR(1));

-- SmartCol orders: product offers, past sales, visits (order information) and sales orders
CREATE TABLE IF NOT EXISTS product_offers (PCODE VARCHAR(20), BATCHID BIGINT, SLAB INT, qty DECIMAL(12,3), fqty DECIMAL(12,3),
  pdisc DECIMAL(6,2), rate DECIMAL(12,2), srate DECIMAL(12,2), perqtydisc DECIMAL(12,2), TODT DATE);
CREATE TABLE IF NOT EXISTS med_sales_dtl (MSD_INV_NO VARCHAR(20), MSD_INV_DATE DATE, MSD_CUST_CODE VARCHAR(20), MSD_PCODE VARCHAR(20),
  MSD_QTY DECIMAL(12,3), MSD_FQTY DECIMAL(12,3), MSD_RATE DECIMAL(12,2), MSD_PDIS DECIMAL(6,2), MSD_CDIS DECIMAL(6,2), MSD_TAX VARCHAR(20));
CREATE TABLE IF NOT EXISTS so_info (repid VARCHAR(20), custcode VARCHAR(20), sodate VARCHAR(30), soid VARCHAR(30), noordr_rmks VARCHAR(200),
  sotype VARCHAR(5));
CREATE TABLE IF NOT EXISTS so_info_qty (repid VARCHAR(20), custcode VARCHAR(20), sodate VARCHAR(30), soid VARCHAR(30), pcode VARCHAR(20),
  stock VARCHAR(20), askqty VARCHAR(20));
CREATE TABLE IF NOT EXISTS so_hdr (SOH_ID INT PRIMARY KEY, SOH_REFNO BIGINT, SOH_REP_ID VARCHAR(20), SOH_CCODE VARCHAR(20),
  SOH_CNAME VARCHAR(200), SOH_DATE DATETIME, SOH_ITYPE VARCHAR(10), SOH_AMOUNT DECIMAL(14,2), SOH_REMARKS VARCHAR(500),
  SOH_STATUS CHAR(1), SOH_VISITID INT, SOH_DEVICEID VARCHAR(100), SOH_DELIVERY_DATE VARCHAR(30));
CREATE TABLE IF NOT EXISTS so_dtl (SOD_SOID INT, SOD_SNO INT, SOD_PCODE VARCHAR(20), SOD_BATCH VARCHAR(30), SOD_PACK VARCHAR(50),
  SOD_QTY DECIMAL(12,3), SOD_FQTY DECIMAL(12,3), SOD_RATE DECIMAL(12,2), SOD_MRP DECIMAL(12,2), SOD_AMOUNT DECIMAL(14,2),
  SOD_SUPQTY DECIMAL(12,3), SOD_SUPFQTY DECIMAL(12,3));

-- customers (Smart API customers)
CREATE TABLE IF NOT EXISTS CUSTOMERLIST (CUST_CODE VARCHAR(20) PRIMARY KEY, CUST_NAME VARCHAR(200), CUST_ADDR1 VARCHAR(200),
  CUST_ADDR2 VARCHAR(200), CUST_PLACE VARCHAR(100), CUST_PHONE VARCHAR(50), CUST_CRLIMIT DECIMAL(14,2), CUST_CRDAYS INT, CUST_AGE INT,
  LOGIN_ID VARCHAR(50), SHOW_OFF INT, SHOW_QTY INT, SHOW_FQTY INT, REP VARCHAR(100), REP_CODE VARCHAR(20), SYNC_TS DATETIME,
  email VARCHAR(100), ALLOW_BILLING INT, COMPANY_CODE VARCHAR(20), CUSTOMER_ALIAS VARCHAR(100), STATUS VARCHAR(5),
  MULTI_COMPANY_CODE VARCHAR(50), NO_ORDER_REMARKS VARCHAR(200), ONLINE_AUTO_BILL INT, OUTSTANDING DECIMAL(14,2), GST_NO VARCHAR(20),
  AADHAR_NO VARCHAR(20), PAN_NO VARCHAR(20), IS_EXEMPTED INT, STATE_CODE VARCHAR(5), IS_Credit_Allowed INT, ISVOUCHERLOCK INT,
  CUSTPAYMENTMODE VARCHAR(20), CUSTCHQPYMTDAYS INT, BEATCODE VARCHAR(20), MARKETCODE VARCHAR(20), AREA VARCHAR(20),
  Place_latitude VARCHAR(20), Place_longtitude VARCHAR(20), no_of_sales_purc_bills INT, cust_receipt_mode VARCHAR(20),
  tin_no VARCHAR(20), price_level_id INT, Pincode VARCHAR(10), dealer_disc_applies INT, due_bills_limit INT, DEFAULT_DOCTOR VARCHAR(20),
  GENDER VARCHAR(10), FATHER_NAME VARCHAR(100), askReminderDays INT, defaultCustomer INT);

-- KOT (truemobile.util.kot)
CREATE TABLE IF NOT EXISTS med_category_dtl (mcd_cat_code INT PRIMARY KEY, mcd_cat_name VARCHAR(100), mcd_category_order INT);
CREATE TABLE IF NOT EXISTS med_item_hdr (mih_item_code INT PRIMARY KEY, mih_item_name VARCHAR(200), mih_item_name_short VARCHAR(50),
  mih_category_1 INT, mih_prodtype INT, mih_allow_sales CHAR(1), mih_trade_conf CHAR(1), mih_prepared CHAR(1), mih_veg INT,
  Mih_extra_desc VARCHAR(200), mih_dish_prep VARCHAR(200), mih_hsn_code VARCHAR(20), mih_gst_rate DECIMAL(6,2));
CREATE TABLE IF NOT EXISTS med_item_dtl (mid_row_id INT PRIMARY KEY, mid_item_code INT, mid_max_rate DECIMAL(12,2), mid_mrp DECIMAL(12,2),
  mid_compid INT, mid_diviid INT, mid_locaid INT, retail_outlet_id INT);
CREATE TABLE IF NOT EXISTS med_optional_hdr (moh_id INT PRIMARY KEY, moh_optional_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS med_optional_dtl (mod_id INT PRIMARY KEY, mod_optional_hdr_id INT, mod_item_code INT, mod_prep_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS med_item_vs_optional_hdr (mioh_item_code INT, mioh_optional_hdr_id INT, mioh_optional_mandatory CHAR(1),
  mioh_optional_exclusive CHAR(1));
CREATE TABLE IF NOT EXISTS med_item_vs_optional_dtl (miod_item_code INT, miod_optional_hdr_id INT, miod_optional_dtl_id INT, miod_order INT);
CREATE TABLE IF NOT EXISTS med_item_vs_optional_inst (mioh_id INT PRIMARY KEY, mioh_item_code INT, mioh_optional_hdr_id INT,
  mioh_instruction_id INT, mioh_instruction_order INT);
CREATE TABLE IF NOT EXISTS med_prep_instruction (mpi_id INT PRIMARY KEY, mpi_inst_name VARCHAR(100));
CREATE TABLE IF NOT EXISTS gft_product_config (gpc_crnt_verid VARCHAR(20) PRIMARY KEY, gpc_ext_verid VARCHAR(20));
CREATE TABLE IF NOT EXISTS med_deliv_boy (mdb_code INT PRIMARY KEY, mdb_name VARCHAR(100), mdb_status CHAR(1));
CREATE TABLE IF NOT EXISTS med_company (mc_name VARCHAR(200) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS med_profile_list (mp_fname VARCHAR(50) PRIMARY KEY, mp_mpn_profile_code BIGINT);
CREATE TABLE IF NOT EXISTS med_table_mast (mtm_table_id INT PRIMARY KEY, mtm_table_name VARCHAR(50));
CREATE TABLE IF NOT EXISTS med_kot_hdr (mkh_kot_no BIGINT, mkh_table_no INT, mkh_guest INT, mkh_stew_id INT, mkh_waiter_no INT,
  mkh_compid INT, mkh_diviid INT, retail_outlet_id INT, mkh_locaid INT, mkh_kitchen_note VARCHAR(500), mkh_date DATETIME, ts DATETIME,
  mkh_bill_no BIGINT, mkh_cas_disc_perc DECIMAL(12,2), mkh_cas_disc_amt DECIMAL(12,2), mkh_status VARCHAR(5), mkh_guest_group INT);
CREATE TABLE IF NOT EXISTS med_kot_dtl (mkd_kot_no BIGINT, mkd_sno INT, mkd_date DATETIME, mkd_stew_id INT, mkd_item_code INT, mkd_qty INT,
  ts DATETIME, mkd_modifier INT, mkd_modifierless INT, mkd_rate DECIMAL(12,2), mkd_selling DECIMAL(12,2), mkd_half_half INT,
  mkd_modifier_hdr_id INT, mkd_modifier_dtl_id INT, mkd_modifier_desc VARCHAR(200), mkd_modifier_parent_code INT,
  mkd_item_remarks VARCHAR(500), retail_outlet_id INT, mkd_scan_details VARCHAR(500));
CREATE TABLE IF NOT EXISTS med_steward_kot_hdr (mskh_id BIGINT PRIMARY KEY, mskh_date DATETIME, mskh_stew_id INT, mskh_kot_start_no BIGINT,
  mskh_kot_end_no BIGINT, ts DATETIME, mskh_entry_mode INT);
CREATE TABLE IF NOT EXISTS med_steward_kot_dtl (mskd_id BIGINT, mskd_date DATETIME, mskd_stew_id INT, mskd_kot_no BIGINT, mskd_bill_no BIGINT,
  ts DATETIME, mskd_waiter_no INT, retail_outlet_id INT);

-- the print server's database
CREATE SCHEMA IF NOT EXISTS printserver;
CREATE TABLE IF NOT EXISTS printserver.pptstatus (SystemName VARCHAR(100), ConnectionString VARCHAR(500), ProfileId BIGINT,
  LocalLanguageNo INT, PrintPriview INT, PrintNo VARCHAR(200), SingleArg INT, Server INT, ExeFile VARCHAR(200), DuplicateInt INT,
  ThinClientIP VARCHAR(50), BulkPrint INT, UseDevice CHAR(1), SystemIp VARCHAR(100), InsertDate DATETIME);
