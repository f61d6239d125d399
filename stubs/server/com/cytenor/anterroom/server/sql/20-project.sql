-- Backend stand-in, project records: supervision (site photo) records, notes and
-- schedules of a project, with their files, read authority, signers, posts (PostType 1 like,
-- 2 comment, 3 dislike), logs (ActionType 0 browse, 1 shared to a WeChat friend, 2 to Moments)
-- and read states; company dictionaries and messages. Construction nodes: RSysConstructionNodeLib
-- (20-contacts.sql). ReadAuthority: 1 public, 2 the record's group, 3 only the listed
-- members/groups (RProjectAuthority ItemType 1 user, 2 group), 4 all but the listed members.
-- Tables other areas may also make are made only when missing. A note's text is its Content;
-- RProject.IDNumber is the project's number (XM, the day it was made, a serial).

ALTER TABLE RProject ADD COLUMN IF NOT EXISTS Attention INT DEFAULT 1;
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS SignMode INT DEFAULT 0;
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS IsShowNode INT DEFAULT 0;
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS ConstructionNodeId VARCHAR(36) DEFAULT '';
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS ConstructionNodeTitle VARCHAR(128) DEFAULT '';
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS ConstructionNodeItemIndex INT DEFAULT 0;
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS NotDisPlayLabels VARCHAR(255) DEFAULT '';
ALTER TABLE RProject ADD COLUMN IF NOT EXISTS IDNumber VARCHAR(32) DEFAULT '';
UPDATE RProject SET IsShowNode=1, NotDisPlayLabels='公众号' WHERE CompanyId<>'';
UPDATE RProject SET IDNumber=CONCAT('XM', FORMATDATETIME(CreateDate, 'yyyyMMdd'), RIGHT(Id, 3));

CREATE TABLE RProjectSupervision (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), ProjectGroupId VARCHAR(36) DEFAULT '',
  ProjectPhaseId VARCHAR(36) DEFAULT '', ProjectPhaseName VARCHAR(128) DEFAULT '', Title VARCHAR(255) DEFAULT '',
  Mem VARCHAR(4000) DEFAULT '', State INT DEFAULT 1, ReadAuthority INT DEFAULT 1, ConstructionNodeId VARCHAR(36) DEFAULT '',
  IsModifyProjectNode INT DEFAULT 0, Position VARCHAR(255) DEFAULT '', PositionParams VARCHAR(1000) DEFAULT '',
  IsShowOtherProjectGroup BOOLEAN DEFAULT FALSE, CustomLabels VARCHAR(255) DEFAULT '', LinkType INT DEFAULT 0,
  LinkId VARCHAR(36) DEFAULT '', CreatePersonId VARCHAR(36), CreateDate TIMESTAMP, LastModifyDate TIMESTAMP);
CREATE TABLE RProjectNote (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), ProjectGroupId VARCHAR(36) DEFAULT '',
  ProjectPhaseId VARCHAR(36) DEFAULT '', ProjectPhaseName VARCHAR(128) DEFAULT '', Title VARCHAR(255) DEFAULT '',
  Mem VARCHAR(4000) DEFAULT '', State INT DEFAULT 1, ReadAuthority INT DEFAULT 1, ConstructionNodeId VARCHAR(36) DEFAULT '',
  IsModifyProjectNode INT DEFAULT 0, Position VARCHAR(255) DEFAULT '', PositionParams VARCHAR(1000) DEFAULT '',
  IsShowOtherProjectGroup BOOLEAN DEFAULT FALSE, CustomLabels VARCHAR(255) DEFAULT '', LinkType INT DEFAULT 0,
  LinkId VARCHAR(36) DEFAULT '', CreatePersonId VARCHAR(36), CreateDate TIMESTAMP, LastModifyDate TIMESTAMP);
ALTER TABLE RProjectNote ADD COLUMN Content VARCHAR(4000) DEFAULT '';
CREATE TABLE RProjectSchedule (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), ProjectGroupId VARCHAR(36) DEFAULT '',
  ProjectPhaseId VARCHAR(36) DEFAULT '', ProjectPhaseName VARCHAR(128) DEFAULT '', Title VARCHAR(255) DEFAULT '',
  Mem VARCHAR(4000) DEFAULT '', State INT DEFAULT 1, ReadAuthority INT DEFAULT 1, ConstructionNodeId VARCHAR(36) DEFAULT '',
  IsModifyProjectNode INT DEFAULT 0, Position VARCHAR(255) DEFAULT '', PositionParams VARCHAR(1000) DEFAULT '',
  IsShowOtherProjectGroup BOOLEAN DEFAULT FALSE, CustomLabels VARCHAR(255) DEFAULT '', LinkType INT DEFAULT 0,
  LinkId VARCHAR(36) DEFAULT '', ResponsibleUserId VARCHAR(36) DEFAULT '', StartDate TIMESTAMP, EndDate TIMESTAMP,
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP, LastModifyDate TIMESTAMP);

CREATE TABLE IF NOT EXISTS RProjectFile (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), SourceType INT DEFAULT 1,
  SourceId VARCHAR(36), CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileId VARCHAR(64) DEFAULT '';
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileName VARCHAR(255) DEFAULT '';
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileExt VARCHAR(16) DEFAULT '';
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileType INT DEFAULT 1;
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FilePath VARCHAR(255) DEFAULT '';
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS ItemIndex INT DEFAULT 0;
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileDate VARCHAR(64) DEFAULT '';
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileSize BIGINT DEFAULT 0;
ALTER TABLE RProjectFile ADD COLUMN IF NOT EXISTS FileInfo VARCHAR(255) DEFAULT '';
CREATE TABLE IF NOT EXISTS RProjectSign (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), SourceType INT DEFAULT 1,
  SourceId VARCHAR(36), UserId VARCHAR(36), CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
ALTER TABLE RProjectSign ADD COLUMN IF NOT EXISTS SignContent VARCHAR(1000) DEFAULT '';
ALTER TABLE RProjectSign ADD COLUMN IF NOT EXISTS RemarkName VARCHAR(64) DEFAULT '';
ALTER TABLE RProjectSign ADD COLUMN IF NOT EXISTS SignDate TIMESTAMP;
CREATE TABLE IF NOT EXISTS RProjectAuthority (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), SourceType INT DEFAULT 1,
  SourceId VARCHAR(36), ItemType INT DEFAULT 1, ItemId VARCHAR(36), CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
CREATE TABLE RProjectPost (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), SourceType INT, SourceId VARCHAR(36),
  PostType INT DEFAULT 2, ReplyId VARCHAR(36) DEFAULT '-1', Content VARCHAR(2000) DEFAULT '', CreatePersonId VARCHAR(36),
  CreateDate TIMESTAMP);
CREATE TABLE RProjectLog (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), SourceType INT, SourceId VARCHAR(36),
  ActionType INT DEFAULT 0, Content VARCHAR(1000) DEFAULT '', State INT DEFAULT 1, CreatePersonId VARCHAR(36),
  CreateDate TIMESTAMP);
CREATE TABLE RDataState (Id VARCHAR(36) PRIMARY KEY, UserId VARCHAR(36), ProjectId VARCHAR(36) DEFAULT '', SourceType INT,
  SourceId VARCHAR(36), State INT DEFAULT 1, CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
CREATE TABLE RDefinedDictionary (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), SourceType INT, Name VARCHAR(128),
  Value INT DEFAULT 0, ItemIndex INT DEFAULT 0, CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
CREATE TABLE RMessageInfo (Id VARCHAR(36) PRIMARY KEY, CompanyId VARCHAR(36), UserId VARCHAR(36) DEFAULT '',
  Title VARCHAR(255) DEFAULT '', Content VARCHAR(2000) DEFAULT '', MessageType INT DEFAULT 1, State INT DEFAULT 0,
  CreateDate TIMESTAMP);

UPDATE RProject SET ConstructionNodeId='50000000-0000-0000-0000-000000000201', ConstructionNodeTitle='开工交底',
  ConstructionNodeItemIndex=1 WHERE Id='30000000-0000-0000-0000-000000000001';
INSERT INTO RProjectSupervision (Id, ProjectId, ProjectGroupId, ProjectPhaseId, ProjectPhaseName, Mem, ReadAuthority,
  ConstructionNodeId, Position, CreatePersonId, CreateDate) VALUES
  ('71000000-0000-0000-0000-000000000001', '30000000-0000-0000-0000-000000000001', '34000000-0000-0000-0000-000000000002',
   '61000000-0000-0000-0000-000000000011', '开工交底', '开工交底完成，现场已清理', 1, '50000000-0000-0000-0000-000000000201',
   '阳光花园3号楼', '10000000-0000-0000-0000-000000000002', '2024-03-01 10:00:00');
INSERT INTO RProjectPost (Id, ProjectId, SourceType, SourceId, PostType, ReplyId, Content, CreatePersonId, CreateDate) VALUES
  ('72000000-0000-0000-0000-000000000001', '30000000-0000-0000-0000-000000000001', 2, '71000000-0000-0000-0000-000000000001',
   2, '-1', '收到，明天开始水电', '10000000-0000-0000-0000-000000000001', '2024-03-01 11:00:00');
INSERT INTO RDefinedDictionary (Id, CompanyId, SourceType, Name, Value, ItemIndex, CreateDate) VALUES
  ('73000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', 1, '展会获客', 1, 1, '2024-01-05 10:00:00');
INSERT INTO RMessageInfo (Id, CompanyId, UserId, Title, Content, MessageType, CreateDate) VALUES
  ('74000000-0000-0000-0000-000000000001', '20000000-0000-0000-0000-000000000001', '10000000-0000-0000-0000-000000000001',
   '新项目分配', '阳光花园3-201已分配给您', 1, '2024-02-20 09:30:00');
