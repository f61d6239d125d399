-- Backend stand-in, company modules: news updates and their posts, external contacts,
-- app permissions, notification messages and company apps.
-- News updates belong to a company (BelongType 6); ModuleId 12 sign-in, 13/14/15 day/week/month
-- report, 16 notice. Ticket is the release time.
CREATE TABLE RNewsUpdate (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), BelongType INT DEFAULT 6, ModuleId INT,
  Title VARCHAR(255) DEFAULT '', Mem VARCHAR(4000) DEFAULT '', Content VARCHAR(4000) DEFAULT '', Brief VARCHAR(1000) DEFAULT '',
  GeoName VARCHAR(255) DEFAULT '', Position VARCHAR(64) DEFAULT '', PositionParams VARCHAR(255) DEFAULT '',
  IsNeedConfirm INT DEFAULT 0, State INT DEFAULT 0, AuthorUserId VARCHAR(36), Ticket TIMESTAMP,
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP, LastModifyDate TIMESTAMP);
-- The release range: TargetType 1 a user, 2 a department (its members see it). No target: the whole company.
CREATE TABLE RNewsUpdateTarget (Id VARCHAR(36) PRIMARY KEY, NewsUpdateId VARCHAR(36), TargetType INT, TargetId VARCHAR(36),
  TargetName VARCHAR(128) DEFAULT '', CreateDate TIMESTAMP);
-- Posts: OperationType 1 comment, 2 like, 3 confirmation, 4 read.
CREATE TABLE RNewsUpdatePost (Id VARCHAR(36) PRIMARY KEY, NewsUpdateId VARCHAR(36), UserId VARCHAR(36), OperationType INT,
  Content VARCHAR(1000) DEFAULT '', CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
CREATE TABLE RNewsUpdateFile (Id VARCHAR(36) PRIMARY KEY, NewsUpdateId VARCHAR(36), FileName VARCHAR(255) DEFAULT '',
  FileExt VARCHAR(16) DEFAULT '', FileType INT DEFAULT 0, FileSize BIGINT DEFAULT 0, FileInfo VARCHAR(255) DEFAULT '',
  ItemIndex INT DEFAULT 0, CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

CREATE TABLE RExternalContact (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), UserId VARCHAR(36) DEFAULT '',
  TXUserId VARCHAR(64) DEFAULT '', Name VARCHAR(64), Position VARCHAR(64) DEFAULT '', CompanyName VARCHAR(128) DEFAULT '',
  MobilePhone VARCHAR(32) DEFAULT '', Address VARCHAR(255) DEFAULT '', FaceImage VARCHAR(255) DEFAULT '',
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

-- The functions of a company's apps a user holds (AppCode, FunctionCode).
CREATE TABLE RUserAppPermission (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), UserId VARCHAR(36), AppCode VARCHAR(32),
  FunctionCode VARCHAR(32), CreateDate TIMESTAMP);
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS BusinessAssignerId VARCHAR(36) DEFAULT '';
-- An employee's classifications as bits (getEmployeesByClassify): 1 designer, 2 project manager, 4 supervisor.
ALTER TABLE REmployee ADD COLUMN IF NOT EXISTS Classify INT DEFAULT 0;

-- A company's apps by platform (1 Android), in groups; a member's notification messages, ClassType the app code.
CREATE TABLE RCompanyApp (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), GroupName VARCHAR(64), Name VARCHAR(64),
  AppCode VARCHAR(32), Platform INT DEFAULT 1, ItemIndex INT DEFAULT 0, CreateDate TIMESTAMP);
CREATE TABLE RNotifyMessageLog (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), MemberId VARCHAR(36), ClassType VARCHAR(32),
  Title VARCHAR(255) DEFAULT '', Content VARCHAR(1000) DEFAULT '', IsRead INT DEFAULT 0, CreateDate TIMESTAMP);
-- Who a process (WfId) notifies by default.
CREATE TABLE RNotifyDefault (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), WfId VARCHAR(36), MemberId VARCHAR(36),
  NotifyType INT DEFAULT 1, CreateDate TIMESTAMP);

UPDATE REmployee SET Classify=3 WHERE Id='21000000-0000-0000-0000-000000000001';
UPDATE REmployee SET Classify=5 WHERE Id='21000000-0000-0000-0000-000000000002';
-- An external contact who uses the app carries the user's UserId and TXUserId.
INSERT INTO RExternalContact (Id, CompanyId, UserId, TXUserId, Name, Position, CompanyName, MobilePhone, Address, CreateDate) VALUES
  ('50000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', '', '', '陈建国', '采购经理', '东方建材有限公司', '13700000001', '北京市丰台区建材城东路5号', '2024-03-01 09:00:00'),
  ('50000000-0000-0000-0000-000000000002', '20000000-0000-0000-0000-000000000001', '', '', '刘洋', '队长', '顺达水电施工队', '13700000002', '北京市大兴区黄村镇', '2024-03-02 09:00:00'),
  ('50000000-0000-0000-0000-000000000003', '20000000-0000-0000-0000-000000000001', '10000000-0000-0000-0000-000000000003', 'tx_wangfang', '王芳', '软装顾问', '', '13800000003', '', '2024-03-03 09:00:00');
INSERT INTO RUserAppPermission (Id, CompanyId, UserId, AppCode, FunctionCode, CreateDate) VALUES
  ('51000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', '10000000-0000-0000-0000-000000000001', 'XMZL', 'YWFP', '2024-03-01 09:00:00'),
  ('51000000-0000-0000-0000-000000000002', '20000000-0000-0000-0000-000000000001', '10000000-0000-0000-0000-000000000002', 'XMZL', 'YWFP', '2024-03-01 09:00:00');
INSERT INTO RCompanyApp (Id, CompanyId, GroupName, Name, AppCode, Platform, ItemIndex, CreateDate) VALUES
  ('52000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', '办公', '公告', 'GG', 1, 1, '2024-03-01 09:00:00'),
  ('52000000-0000-0000-0000-000000000002', '20000000-0000-0000-0000-000000000001', '办公', '签到', 'QD', 1, 2, '2024-03-01 09:00:00'),
  ('52000000-0000-0000-0000-000000000003', '20000000-0000-0000-0000-000000000001', '项目', '项目资料', 'XMZL', 1, 3, '2024-03-01 09:00:00');
INSERT INTO RNotifyMessageLog (Id, CompanyId, MemberId, ClassType, Title, Content, IsRead, CreateDate) VALUES
  ('53000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', '10000000-0000-0000-0000-000000000001', 'XMZL', '阳光花园3-201 待分配', '请分配业务员', 0, '2024-03-05 09:00:00'),
  ('53000000-0000-0000-0000-000000000002', '20000000-0000-0000-0000-000000000001', '10000000-0000-0000-0000-000000000001', 'GG', '新公告', '五一放假安排', 1, '2024-03-06 09:00:00');
INSERT INTO RNotifyDefault (Id, CompanyId, WfId, MemberId, NotifyType, CreateDate) VALUES
  ('54000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', 'wf_measure', '10000000-0000-0000-0000-000000000002', 1, '2024-03-01 09:00:00');
INSERT INTO RNewsUpdate (Id, CompanyId, BelongType, ModuleId, Title, Mem, Content, Brief, GeoName, IsNeedConfirm, AuthorUserId, Ticket, CreatePersonId, CreateDate) VALUES
  ('57000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', 6, 16, '五一放假通知', '5月1日至5日放假，6日正常上班。', '', '', '', 1,
   '10000000-0000-0000-0000-000000000001', '2024-04-25 09:00:00', '10000000-0000-0000-0000-000000000001', '2024-04-25 09:00:00'),
  ('57000000-0000-0000-0000-000000000002', '20000000-0000-0000-0000-000000000001', 6, 13, '', '完成阳光花园3-201效果图初稿。', '', '', '', 0,
   '10000000-0000-0000-0000-000000000002', '2024-04-25 18:00:00', '10000000-0000-0000-0000-000000000002', '2024-04-25 18:00:00'),
  ('57000000-0000-0000-0000-000000000003', '20000000-0000-0000-0000-000000000001', 6, 12, '', '', '量房', '@@{"SignDate":"@Date@1714021200000","VisitName":"赵先生"}',
   '北京市朝阳区阳光花园3号楼', 0, '10000000-0000-0000-0000-000000000002', '2024-04-25 13:00:00', '10000000-0000-0000-0000-000000000002', '2024-04-25 13:00:00');
