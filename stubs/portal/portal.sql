-- The portal's Oracle database (SID PORTAL) for the SQL stand-in (stubs.SqlStandInDriver): its login
-- and the release it reports in the data dictionary view PRODUCT_COMPONENT_VERSION.
CREATE USER IF NOT EXISTS portal PASSWORD 'portal1' ADMIN;
CREATE TABLE product_component_version (product VARCHAR(80), version VARCHAR(30), status VARCHAR(30));
INSERT INTO product_component_version VALUES ('NLSRTL ', '19.0.0.0.0', 'Production');
INSERT INTO product_component_version VALUES ('Oracle Database 19c Enterprise Edition ', '19.0.0.0.0', 'Production');
INSERT INTO product_component_version VALUES ('TNS for Linux: ', '19.0.0.0.0', 'Production');
