-- Backend stand-in, project memos: RProjectMemo rows (made by 09-material.sql) with the
-- columns a memo row sends; their files, authority and signers are RProjectFile, RProjectAuthority
-- and RProjectSign rows with SourceType 1. State 2 published; IsFinalText 1 once set to final
-- text; RProjectNotice: the users told of a memo by its default notify.

ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS ConstructionNodeId VARCHAR(36) DEFAULT '';
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS IsModifyProjectNode INT DEFAULT 0;
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS Position VARCHAR(255) DEFAULT '';
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS PositionParams VARCHAR(1000) DEFAULT '';
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS LinkType INT DEFAULT 0;
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS LinkId VARCHAR(36) DEFAULT '';
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS PublishDate TIMESTAMP;
ALTER TABLE RProjectMemo ADD COLUMN IF NOT EXISTS IsFinalText INT DEFAULT 0;
CREATE TABLE RProjectNotice (Id VARCHAR(36) PRIMARY KEY, ProjectId VARCHAR(36), SourceType INT, SourceId VARCHAR(36),
  UserId VARCHAR(36), CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

INSERT INTO RProjectMemo (Id, ProjectId, ProjectGroupId, ProjectPhaseId, ProjectPhaseName, Title, Mem, State, ReadAuthority,
  IsNeedConfirm, CreatePersonId, CreateDate, PublishDate) VALUES
  ('75000000-0000-0000-0000-000000000001', '30000000-0000-0000-0000-000000000001', '34000000-0000-0000-0000-000000000001',
   '61000000-0000-0000-0000-000000000011', '开工交底', '水电改造确认', '厨房插座改到窗边，卫生间加一路热水', 2, 1, 1, '10000000-0000-0000-0000-000000000001',
   '2024-03-02 09:00:00', '2024-03-02 09:00:00');
INSERT INTO RProjectSign (Id, ProjectId, SourceType, SourceId, UserId, RemarkName, CreatePersonId, CreateDate) VALUES
  ('75100000-0000-0000-0000-000000000001', '30000000-0000-0000-0000-000000000001', 1, '75000000-0000-0000-0000-000000000001',
   '10000000-0000-0000-0000-000000000002', '李娜', '10000000-0000-0000-0000-000000000001', '2024-03-02 09:00:00');
INSERT INTO RProjectFile (Id, ProjectId, SourceType, SourceId, FileId, FileName, FileExt, FileType, FilePath, ItemIndex,
  CreatePersonId, CreateDate) VALUES
  ('75200000-0000-0000-0000-000000000001', '30000000-0000-0000-0000-000000000001', 1, '75000000-0000-0000-0000-000000000001',
   '75200000-0000-0000-0000-000000000001', '水电图.jpg', '.jpg', 1, '30000000-0000-0000-0000-000000000001/75200000-0000-0000-0000-000000000001.jpg',
   1, '10000000-0000-0000-0000-000000000001', '2024-03-02 09:00:00');
