-- The settings and the rows the jobs cannot run without. Idempotent, run on the first connection of each process:
-- a row is added only when it is missing, so what the program changes stays.

-- KOT: database version, company, and the KOT print profile of the print server
INSERT INTO gft_product_config SELECT '7.0.0', '7.0.0.1' WHERE NOT EXISTS (SELECT 1 FROM gft_product_config);
INSERT INTO med_company SELECT 'Raymedi Store' WHERE NOT EXISTS (SELECT 1 FROM med_company);
INSERT INTO med_profile_list SELECT 'KOTPC', 101 WHERE NOT EXISTS (SELECT 1 FROM med_profile_list WHERE mp_fname = 'KOTPC');

-- the shop
INSERT INTO med_shop_mast SELECT 'RPOS7-100001', 'shop100001' WHERE NOT EXISTS (SELECT 1 FROM med_shop_mast);

-- project properties: the outside servers (the stand-in of stubs/servers on this machine), CORS, the default company
INSERT INTO PROJECT_PROPERTIES SELECT * FROM (VALUES
  ('ECOMMERCE_SAM_URL', 'http://localhost:8090/ecommerce/license_api.php'),
  ('TRUEALERT_BASE_URL', 'http://localhost:8090/truealert/'),
  ('ACCESS_ALLOW_ORIGINS', 'localhost'),
  ('CORS_FILTER_SERVER_PROTOCOL', 'http'),
  ('DEFAULT_COMPANY_TRAN_CODE', 'c0012025-2026'),
  ('DEFAULT_COMPANY_CODE', 'C001'),
  ('NO_ROWS', '25'), ('FROM_DATE', 'Month'), ('FROM_DATE_VALUE', ''), ('DEMO_DATA_TO', ''), ('DEMO_DATA_INFO', ''),
  ('SMTP_HOST_NAME', 'localhost'), ('MAIL_PORT_NO', '3025'), ('SMTP_AUTH_USER', ''), ('SMTP_AUTH_PWD', ''),
  ('FROM_EMAILID', 'webreporter@localhost'), ('WR_FROM_EMAILID', 'webreporter@localhost'), ('EMAIL_STATUS', 'INACTIVE'),
  ('RESTRICT_WR_SR_URL', '1'), ('MFRLIST_SHOW_PHONE', '0'), ('MFRLIST_SHOW_EMAIL', '0'), ('ECOMMERCE_SERVICE_VERSION', '1.0'),
  ('PEER_GROUP_SITE', 'localhost:8090'), ('SAM_URL', 'http://localhost:8090/sam'), ('CATALOG_API_URL', 'http://localhost:8090/catalog'), ('PEER_LIC_NUMBER', ''), ('PEER_PHONE_NUMBER', ''),
  ('GOSECURE_URL', 'http://localhost:8090/gosecure'), ('WR_PEER_GROUP_PORT', '8080')) AS p (PROP_NAME, PROP_VALUE)
  WHERE NOT EXISTS (SELECT 1 FROM PROJECT_PROPERTIES x WHERE x.PROP_NAME = p.PROP_NAME);

-- browser sign-in: the administrator (user admin, password admin), menus given per user
INSERT INTO rsm_employee_master (rem_emp_id, rem_emp_userid, rem_emp_password, rem_active, rem_role_id)
  SELECT 1000, 'admin', '21232f297a57a5a743894a0e4a801fc3', 'A', 1 WHERE NOT EXISTS (SELECT 1 FROM rsm_employee_master WHERE rem_emp_id = 1000);
INSERT INTO rsm_config SELECT 'USER' WHERE NOT EXISTS (SELECT 1 FROM rsm_config);

-- the company of db_config's additional_db_list, the default company
INSERT INTO raymedi.WR_COMPANYMAST SELECT 'c0012025-2026', 'Raymedi Store', 'Raymedi Store 2025-2026', 1, 1
  WHERE NOT EXISTS (SELECT 1 FROM raymedi.WR_COMPANYMAST);
INSERT INTO Companymast (CMPCODE, CNAME) SELECT 'C001', 'Raymedi Store' WHERE NOT EXISTS (SELECT 1 FROM Companymast);

-- the scheduled HQ e-mail (off until it is set up) and the web order file types
INSERT INTO hq_email_config SELECT * FROM (VALUES ('EMAIL_FROM', ''), ('EMAIL_CC', ''), ('EMAIL_BCC', ''), ('EMAIL_SUBJECT', ''),
  ('EMAIL_STATUS', 'INACTIVE'), ('EMAIL_CONTENT', '')) AS h (HEC_PROP, HEC_VALUE)
  WHERE NOT EXISTS (SELECT 1 FROM hq_email_config x WHERE x.HEC_PROP = h.HEC_PROP);
INSERT INTO weborder_file_types SELECT * FROM (VALUES (1, 'SALES ORDER'), (2, 'PURCHASE RETURN'), (3, 'INVOICE')) AS t (WO_FILETYPE_ID, WO_FILETYPE_NAME)
  WHERE NOT EXISTS (SELECT 1 FROM weborder_file_types x WHERE x.WO_FILETYPE_ID = t.WO_FILETYPE_ID);

-- the sizes of the two databases and a day's transactions, reported to SAM and GoSecure by the CustomerDbDetail job
INSERT INTO view_database_size SELECT * FROM (VALUES ('webreporter', 52428800, 'ROWS'), ('webreporter', 8388608, 'LOG'),
  ('c0012025-2026db', 104857600, 'ROWS'), ('c0012025-2026db', 16777216, 'LOG')) WHERE NOT EXISTS (SELECT 1 FROM view_database_size);
INSERT INTO view_trans_audit_summary SELECT 1, '2025-2026', DATE '2026-04-01', 120 WHERE NOT EXISTS (SELECT 1 FROM view_trans_audit_summary);
