-- Stand-in for the bank's common database: the connection of each branch's database,
-- read by ibbl.remote.bl.RemoteCommonDBAccess. Run on each connection, so it is idempotent.
CREATE TABLE IF NOT EXISTS REMOTE_DATA_SOURCE (
    BR_CODE VARCHAR(10) NOT NULL,
    CONNECTION_TYPE VARCHAR(20) NOT NULL,
    APPLICATION_ID VARCHAR(10) NOT NULL,
    USER_ID VARCHAR(50),
    PASSWORD VARCHAR(50),
    URL VARCHAR(255),
    DRIVER_NAME VARCHAR(100),
    MAX_POOL_SIZE INT,
    SCHEMA_NAME VARCHAR(50),
    PRIMARY KEY (BR_CODE, CONNECTION_TYPE, APPLICATION_ID)
);
MERGE INTO REMOTE_DATA_SOURCE KEY (BR_CODE, CONNECTION_TYPE, APPLICATION_ID) VALUES
    ('0101', 'jdbc', '101', 'sa', '', 'jdbc:h2:mem:branch0101;DB_CLOSE_DELAY=-1', 'org.h2.Driver', 5, 'PUBLIC');
