-- Backend stand-in, chat area: chat rooms (one per user pair or group), the messages recorded in
-- them, live applies (invitations to a video chat or remote show) and the live rooms they open.
-- Chat room PeerType: 1 user, 3 project group, 4 group, 6 department; for a user pair UserId is
-- the one who opened it. Apply State: 0 waiting, 1 accepted, 2 refused, 3 closed; ApplyType 1
-- remote show, 2 video chat. Live room State: 1 open, 0 closed. SendTime is the sender's text,
-- "yyyy-MM-dd HH:mm:ss".

CREATE TABLE RChatRoom (Id VARCHAR(36) PRIMARY KEY, PeerType INT, PeerId VARCHAR(36), UserId VARCHAR(36),
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

CREATE TABLE RChatMessage (Id VARCHAR(36) PRIMARY KEY, ChatRoomId VARCHAR(36), UserId VARCHAR(36),
  NickName VARCHAR(64) DEFAULT '', MessageType INT, Message VARCHAR(4000), SendTime VARCHAR(32),
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

CREATE TABLE RMessageApply (Id VARCHAR(36) PRIMARY KEY, ChatRoomId VARCHAR(36), ApplyType INT DEFAULT 2,
  SenderPeerId VARCHAR(36), SenderPeerTXId VARCHAR(64), ReceivePeerId VARCHAR(36), ReceivePeerTXId VARCHAR(64),
  State INT DEFAULT 0, HandlerDate TIMESTAMP, ChatAVId VARCHAR(36) DEFAULT '', TXRoomId INT DEFAULT 0,
  RecordState INT DEFAULT 0, VersionNo INT DEFAULT 0, CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);

CREATE TABLE RChatAV (Id VARCHAR(36) PRIMARY KEY, ChatRoomId VARCHAR(36), TXRoomId INT, ApplyType INT,
  State INT DEFAULT 1, CloseUserId VARCHAR(36) DEFAULT '', CloseDate TIMESTAMP,
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP);
CREATE TABLE RChatAVMember (Id VARCHAR(36) PRIMARY KEY, ChatAVId VARCHAR(36), UserId VARCHAR(36),
  State INT DEFAULT 1, CreateDate TIMESTAMP);
CREATE SEQUENCE RChatAVRoomSeq START WITH 10001;

-- Files in the cloud storage: FileKey is the key the files folder serves it under.
CREATE TABLE IF NOT EXISTS RCloudFile (Id VARCHAR(36) PRIMARY KEY, FileName VARCHAR(255), FileKey VARCHAR(255),
  RootType INT DEFAULT 0, ProjectId VARCHAR(36) DEFAULT '', CompanyId VARCHAR(36) DEFAULT '',
  CreatePersonId VARCHAR(36), CreateDate TIMESTAMP, LastModifyDate TIMESTAMP);
