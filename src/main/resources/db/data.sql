-- The settings the code reads from the database. Idempotent: run on the first connection of each process.

-- KOT: database version, company, and the KOT print profile of the print server
MERGE INTO gft_product_config KEY (gpc_crnt_verid) VALUES ('7.0.0', '7.0.0.1');
MERGE INTO med_company KEY (mc_name) VALUES ('Raymedi Store');
MERGE INTO med_profile_list KEY (mp_fname) VALUES ('KOTPC', 101);

-- the shop and the outside servers (the stand-in of stubs/servers on this machine)
MERGE INTO med_shop_mast KEY (MSM_RAD_LIC_NO) VALUES ('RPOS7-100001', 'shop100001');
MERGE INTO PROJECT_PROPERTIES KEY (PROP_NAME) VALUES ('ECOMMERCE_SAM_URL', 'http://localhost:8090/ecommerce/license_api.php');
