-- Backend stand-in, contacts area: project type and source travel as the dictionary names the app
-- picks; black list; the system library of construction nodes (LibType 1 design, 2 construction).
ALTER TABLE RProject ALTER COLUMN ProjectType VARCHAR(64);
ALTER TABLE RProjectSupply ALTER COLUMN ProjectSource VARCHAR(64);

CREATE TABLE RBlackContact (Id VARCHAR(36) PRIMARY KEY, UserId VARCHAR(36), ContactId VARCHAR(36),
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

CREATE TABLE RSysConstructionNodeLib (Id VARCHAR(36) PRIMARY KEY, LibType INT, CompanyId VARCHAR(36) DEFAULT '',
  Code VARCHAR(32) DEFAULT '', Title VARCHAR(128), ItemIndex INT DEFAULT 0, State INT DEFAULT 1, VersionNo INT DEFAULT 0,
  CreateDate TIMESTAMP);

INSERT INTO RSysConstructionNodeLib (Id, LibType, Code, Title, ItemIndex, CreateDate) VALUES
  ('50000000-0000-0000-0000-000000000101', 1, 'SJ01', '量房', 1, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000102', 1, 'SJ02', '方案设计', 2, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000103', 1, 'SJ03', '施工图', 3, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000201', 2, 'SG01', '开工交底', 1, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000202', 2, 'SG02', '水电验收', 2, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000203', 2, 'SG03', '泥木验收', 3, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000204', 2, 'SG04', '油漆验收', 4, '2024-01-01 00:00:00'),
  ('50000000-0000-0000-0000-000000000205', 2, 'SG05', '竣工验收', 5, '2024-01-01 00:00:00');
INSERT INTO RSysConstructionNodeLib (Id, LibType, CompanyId, Code, Title, ItemIndex, CreateDate) VALUES
  ('50000000-0000-0000-0000-000000000301', 2, '20000000-0000-0000-0000-000000000001', 'HM01', '华美质检', 6, '2024-01-01 00:00:00');
