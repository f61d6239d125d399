/*
 * Declares the shared string constants the program uses as keys. They include a few top-level
 * names, entity names, the field names read from and written to each entity's records, keys
 * prefixed with local_ and keys for URLs. The class has no methods and no instance state. Every
 * member is a public static String that other classes read directly. Most members are final String
 * literals, which Java copies into each class that reads them, so after a value changes, each
 * caller must be recompiled to see it. Many constants under different names hold the same text,
 * such as "State" or "Name". Because String keys match by equals, those constants address the same
 * entry wherever they are used as keys.
 */
package com.cytenor.anterroom.common.global;

/**
 * Holds only static members, yet declares no constructor, so Java gives it an implicit public
 * no-argument one: new ConstantDataBase() compiles and yields an object with no instance data.
 */
public class ConstantDataBase {

    /**
     * These top-level names are plain mixed-case words, and String comparison is case-sensitive,
     * so "Designer" here and a lower-case "designer" would never match.
     */
    public static final String DESIGNER="Designer";
    public static final String CORPORATION="Corporation";
    public static final String PROJECT="Project";
    public static final String CLOUD="Cloud";
    public static final String APPCENTER="Appcenter";
    public static final String ANTEROOM="Anteroom";
    public static final String  DESIGNER_APP="DesignerApp";
    public static final String NNEWSUPDATE="NewsUpdate";
    public static final String HE1JU="He1ju";
    /**
     * Unlike the names above, this value is entirely upper case; it must be kept character for
     * character, since equals compares the whole string.
     */
    public static final String APP_SOLUTION_CODE_JDB = "HYJSGJDB";

    /**
     * Each entity name is the entity's base name prefixed with R, so ENTITYNAME_PROJECT holds
     * "RProject" while PROJECT above holds "Project"; swapping the two would address a different
     * key.
     */
    public static final String ENTITYNAME_SETTING="RSetting";
    public static final String ENTITYNAME_USER = "RUser";
    public static final String ENTITYNAME_COMPANY = "RCompany";
    public static final String ENTITYNAME_MESSAGEAPPLY = "RMessageApply";
    public static final String ENTITYNAME_EMPLOYEE = "REmployee";
    public static final String ENTITYNAME_CONTACTS = "RContacts";
    public static final String ENTITYNAME_GROUP = "RGroup";
    public static final String ENTITYNAME_GROUPMEMBER = "RGroupMember";
    public static final String ENTITYNAME_DEPARTMENT = "RDepartment";
    public static final String ENTITYNAME_DEPARTMENTMEMBER = "RDepartmentMember";
    public static final String ENTITYNAME_VERIFYAPPLY = "RVerifyApply";
    public static final String ENTITYNAME_PROJECT = "RProject";
    public static final String ENTITYNAME_CUSTOMER = "RCustomer";
    public static final String ENTITYNAME_PROJECTLOG = "RProjectLog";
    public static final String ENTITYNAME_PROJECTRATE = "RProjectRate";
    public static final String ENTITYNAME_PROJECTRATERESULT = "RProjectRateResult";
    public static final String ENTITYNAME_PROJECTSUPERVISION = "RProjectSupervision";
    public static final String ENTITYNAME_PROJECTMEMBER = "RProjectMember";
    public static final String ENTITYNAME_PROJECTPHASE = "RProjectPhase";
    public static final String ENTITYNAME_PROJECTTASK = "RProjectTask";
    public static final String ENTITYNAME_PROJECT_SUPPLY = "RProjectSupply";
    public static final String ENTITYNAME_PROJECTAUTHORITY = "RProjectAuthority";
    public static final String ENTITYNAME_PROJECTNOTE = "RProjectNote";
    public static final String ENTITYNAME_PROJECTREMINDER = "RProjectReminder";
    public static final String ENTITYNAME_PROJECTPAY = "RProjectPay";
    public static final String ENTITYNAME_PROJECTMEMO = "RProjectMemo";
    public static final String ENTITYNAME_PROJECTFILE = "RProjectFile";
    public static final String ENTITYNAME_CHATMESSAGE = "RChatMessage";
    public static final String ENTITYNAME_CHATAV = "RChatAV";
    public static final String ENTITYNAME_CHATROOM = "RChatRoom";
    public static final String ENTITYNAME_PROJECTSIGN = "RProjectSign";


    /**
     * Field names for a setting record: the item id and item type together pick the item, and the
     * Setting field carries its value.
     */
    public static final String FIELDNAME_SETTING_ITEMID="ItemId";
    public static final String FIELDNAME_SETTING_ITEMTYPE="ItemType";
    public static final String FIELDNAME_SETTING_SETTING="Setting";

    /**
     * Holds "Id", the same text as FIELDNAME_ID, so a group record's id key and the generic id key
     * are interchangeable.
     */
    public static final String FIELDNAME_GROUP_ID = "Id";
    public static final String FIELDNAME_GROUP_NAME = "Name";
    /**
     * "TXGroupId" also appears as the company and project group key, so those three constants name
     * one and the same field text.
     */
    public static final String FIELDNAME_GROUP_TXGROUPID = "TXGroupId";

    public static final String FIELDNAME_COMPANY_TXGROUPID = "TXGroupId";
    public static final String FIELDNAME_COMPANY_COMPANYNAME = "CompanyName";
    /**
     * A company record has two distinct name keys: this one holds "Name", while
     * FIELDNAME_COMPANY_COMPANYNAME above holds "CompanyName"; reading one never returns the
     * other's value.
     */
    public static final String FIELDNAME_COMPANY_NAME ="Name";
    public static final String FIELDNAME_COMPANY_IDNUMBER ="IDNumber";
    public static final String FIELDNAME_COMPANY_BRIEFNAME ="BriefName";
    public static final String FIELDNAME_COMPANY_POSTCODE ="PostCode";
    public static final String FIELDNAME_COMPANY_EMAIL ="Email";
    public static final String FIELDNAME_COMPANY_WEBSITE ="Website";
    public static final String FIELDNAME_COMPANY_FAX ="Fax";
    public static final String FIELDNAME_COMPANY_OFFICEPHONE ="OfficePhone";
    public static final String FIELDNAME_COMPANY_ADDRESS ="Address";
    public static final String FIELDNAME_COMPANY_REMARK ="Remark";
    public static final String FIELDNAME_COMPANY_STATE ="State";

    public static final String FIELDNAME_DEPARTMENT_COMPANYID ="CompanyId";
    public static final String FIELDNAME_DEPARTMENT_NAME ="Name";
    public static final String FIELDNAME_DEPARTMENT_BRIEFNAME ="BriefName";
    public static final String FIELDNAME_DEPARTMENT_CODE ="Code";

    /**
     * Creator and creation-date keys carry no entity prefix, so any entity's record can use them.
     */
    public static final String FIELDNAME_CREATEPERSONID="CreatePersonId";
    public static final String FIELDNAME_CREATEDATE="CreateDate";
    /**
     * These lower-case keys differ from FIELDNAME_TOKEN ("Token"), FIELDNAME_USERID ("UserId") and
     * the "CompanyId" keys, because equals is case-sensitive: a lookup with "token" misses an
     * entry stored under "Token".
     */
    public static final String FIELDNAME_LOWER_TOKEN="token";
    public static final String FIELDNAME_LOWER_USERID="userId";
    public static final String FIELDNAME_LOWER_COMPANY_ID="companyId";

    public static final String FIELDNAME_READAUTHORITY = "ReadAuthority";
    public static final String FIELDNAME_MESSAGEAPPLYID = "MessageApplyId";
    public static final String FIELDNAME_SOURCETYPE = "SourceType";
    public static final String FIELDNAME_SOURCEID = "SourceId";
    /**
     * Holds "State", the same text as FIELDNAME_STATE, so one map or record cannot keep a read
     * flag and a state apart under these two keys; writing one overwrites the other.
     */
    public static final String FIELDNAME_ISREAD = "State";
    public static final String FIELDNAME_STATE = "State";
    public static final String FIELDNAME_ID = "Id";
    public static final String FIELDNAME_NAME = "Name";
    /**
     * "_count" and FIELDNAME_FROM ("_from") are the only values here that start with an
     * underscore, so neither can collide with an entity field key from this class.
     */
    public static final String FIELDNAME_COUNT = "_count";
    public static final String FIELDNAME_LASTMODIFYDATE = "LastModifyDate";
    /**
     * "Rows" and FIELDNAME_ENTITIES ("Entities") are separate keys; code that expects one will not
     * find data stored under the other.
     */
    public static final String FIELDNAME_ROWS = "Rows";

    /**
     * "UserId" begins with a capital and is distinct from FIELDNAME_LOWER_USERID ("userId").
     */
    public static final String FIELDNAME_USERID = "UserId";
    public static final String FIELDNAME_VERSIONNO = "VersionNo";

    /**
     * User record field keys begin here; several of them share text with other entities, for
     * example "Address" and "State".
     */
    public static final String FIELDNAME_USER_ROLEIDS = "RoleIds";
    public static final String FIELDNAME_USER_TXUSERID = "TXUserId";
    public static final String FIELDNAME_USER_ACCOUNT = "Account";
    public static final String FIELDNAME_USER_PASSWORD = "Password";
    public static final String FIELDNAME_USER_PASSWORDHALT = "PasswordHalt";
    public static final String FIELDNAME_USER_NICKNAME = "NickName";
    public static final String FIELDNAME_USER_FACEIMAGE = "FaceImage";
    public static final String FIELDNAME_USER_SEX = "Sex";
    /**
     * Holds "MobilePhone", identical to FIELDNAME_CONTACTS_MOBILEPHONE, so user and contact
     * records use the same phone key.
     */
    public static final String FIELDNAME_USER_MOLILEPHONE = "MobilePhone";
    public static final String FIELDNAME_USER_ADDRESS = "Address";
    public static final String FIELDNAME_USER_STATE = "State";
    /**
     * "Sig" differs in case from FIELDNAME_SIG ("SIG"), so the two address different entries.
     */
    public static final String FIELDNAME_USER_SIG = "Sig";
    public static final String FIELDNAME_USER_MOBILEID = "MobileId";
    public static final String FIELDNAME_USER_ACCOUNTSETED = "AccountSeted";
    public static final String FIELDNAME_USER_ACCOUNTSETDATE = "AccountSetDate";
    public static final String FIELDNAME_USER_VERIFYCODE = "VerifyCode";
    public static final String FIELDNAME_USER_SIGNTEXT = "SignText";
    /**
     * The value is "WorkingLife"; callers must use this exact text, since the key is matched as a
     * whole string.
     */
    public static final String FIELDNAME_USER_WORKIMGLIFE = "WorkingLife";

    /**
     * Employee record keys; "RemarkName" and "JoinDate" repeat in the contacts, group member and
     * project member groups below, so those fields share one spelling across entities.
     */
    public static final String FIELDNAME_EMPLOYEE_EMPLOYEETYPE = "EmployeeType";
    public static final String FIELDNAME_EMPLOYEE_ROLE = "Role";
    public static final String FIELDNAME_EMPLOYEE_REMARKNAME = "RemarkName";
    public static final String FIELDNAME_EMPLOYEE_JOINDATE = "JoinDate";

    /**
     * Contact record keys; FIELDNAME_CONTACTS_CONTACTID ("ContactId") differs from the sign-in key
     * SIGN_IN_VISITCONTACTID ("VisitContactId").
     */
    public static final String FIELDNAME_CONTACTS_CONTACTID = "ContactId";
    public static final String FIELDNAME_CONTACTS_REMARKNAME = "RemarkName";
    public static final String FIELDNAME_CONTACTS_TAGS = "Tags";
    public static final String FIELDNAME_CONTACTS_MOBILEPHONE = "MobilePhone";
    public static final String FIELDNAME_CONTACTS_JOINDATE = "JoinDate";
    public static final String FIELDNAME_CONTACTS_REMARKINFO = "RemarkInfo";


    /**
     * Group membership keys: GroupId links a member row to its group, and MemberType and
     * RemarkName describe that member.
     */
    public static final String FIELDNAME_GROUPMEMBER_GROUPID = "GroupId";
    public static final String FIELDNAME_GROUPMEMBER_MEMBERTYPE = "MemberType";
    public static final String FIELDNAME_GROUPMEMBER_JOINDATE = "JoinDate";
    public static final String FIELDNAME_GROUPMEMBER_REMARKNAME = "RemarkName";

    /**
     * Department membership links a DepartmentId to an EmployeeId, so both keys are needed to
     * identify one membership.
     */
    public static final String FIELDNAME_DEPARTMENTMEMBER_DEPARTMENTID = "DepartmentId";
    public static final String FIELDNAME_DEPARTMENTMEMBER_EMPLOYEEID = "EmployeeId";
    public static final String FIELDNAME_DEPARTMENTMEMBER_JOINDATE = "JoinDate";

    /**
     * These constants hold only the record field names under which the key values are stored, not
     * any key material.
     */
    public static final String FIELDNAME_USER_PRIVATEKEY = "PrivateKey";
    public static final String FIELDNAME_USER_PUBLICKEY = "PublicKey";

    /**
     * The message-apply sender and receiver keys hold the same text as the verify-apply keys
     * further down, so records of both entities can be read with either set of constants.
     */
    public static final String FIELDNAME_MESSAGEAPPLY_SENDERPEERID="SenderPeerId";
    public static final String FIELDNAME_MESSAGEAPPLY_SENDERPEERTXID="SenderPeerTXId";
    public static final String FIELDNAME_MESSAGEAPPLY_RECEIVEPEERID="ReceivePeerId";
    public static final String FIELDNAME_MESSAGEAPPLY_RECEIVEPEERTXID="ReceivePeerTXId";
    public static final String FIELDNAME_MESSAGEAPPLY_APPLYTYPE="ApplyType";
    public static final String FIELDNAME_MESSAGEAPPLY_HANDLERDATE="HandlerDate";
    public static final String FIELDNAME_MESSAGEAPPLY_STATE="State";
    /**
     * "ChatRoomId" also names the room field in chat message records, so one value links an apply,
     * its messages and its audio-video session to a room.
     */
    public static final String FIELDNAME_MESSAGEAPPLY_CHATAVID = "ChatAVId";
    public static final String FIELDNAME_MESSAGEAPPLY_CHATROOMID = "ChatRoomId";

    /**
     * Verify-apply keys add a handler id and a message text to the fields that a message-apply
     * record shares.
     */
    public static final String FIELDNAME_VERIFYAPPLY_VERIFYAPPLYID="VerifyApplyId";
    public static final String FIELDNAME_VERIFYAPPLY_SENDERID="SenderId";
    public static final String FIELDNAME_VERIFYAPPLY_SENDERPEERID="SenderPeerId";
    public static final String FIELDNAME_VERIFYAPPLY_SENDERPEERTXID="SenderPeerTXId";
    public static final String FIELDNAME_VERIFYAPPLY_RECEIVEPEERID="ReceivePeerId";
    public static final String FIELDNAME_VERIFYAPPLY_RECEIVEPEERTXID="ReceivePeerTXId";
    public static final String FIELDNAME_VERIFYAPPLY_APPLYTYPE="ApplyType";
    public static final String FIELDNAME_VERIFYAPPLY_HANDLERID="HandlerId";
    public static final String FIELDNAME_VERIFYAPPLY_HANDLERDATE="HandlerDate";
    public static final String FIELDNAME_VERIFYAPPLY_STATE="State";
    public static final String FIELDNAME_VERIFYAPPLY_MESSAGE="Message";

    /**
     * "TypeId" is unrelated to FIELDNAME_SOURCETYPE ("SourceType"); the two are separate keys.
     */
    public static final String FIELDNAME_TYPE_ID="TypeId";


    public static final String FIELDNAME_PLANDATE="PlanDate";
    /**
     * "Message" is also held by FIELDNAME_VERIFYAPPLY_MESSAGE and FIELDNAME_CHATMESSAGE_MESSAGE,
     * so all three constants are interchangeable as keys.
     */
    public static final String MESSAGE = "Message";


    /**
     * "Remark" is shared with FIELDNAME_COMPANY_REMARK and FIELDNAME_PROJECT_OWNER_REQUIRE, so an
     * owner requirement and a project remark occupy the same key.
     */
    public static final String FIELDNAME_PROJECT_REMARK = "Remark";

    /**
     * Holds "Id", not "CustomerId"; FIELDNAME_CUSTOMER_ID below holds "CustomerId", and the two
     * read different entries.
     */
    public static final String FIELDNAME_PROJECT_CUSTOMER_ID = "Id";
    public static final String FIELDNAME_PROJECT_NAME = "Name";
    /**
     * The value is "Quote", the same text as REPAIR_FIELDNAME_PROJECT_QUOTE, so both constants
     * address the price field.
     */
    public static final String FIELDNAME_PROJECT_PRICE = "Quote";
    public static final String FIELDNAME_PROJECT_DETAIL_PHONE = "Phone";
    public static final String FIELDNAME_PROJECT_ADDRESS = "Address";

    //项目详情信息
    public static final String PROJECT_FIELDNAME_NodeId="NodeId";
    /**
     * Pairs with the NodeId key declared just above; both are plain field names, while
     * ConstructionNodeInfo below names a separate field.
     */
    public static final String PROJECT_FIELDNAME_NodeName="NodeName";
    public static final String FIELDNAME_PROJECTPHASENAME="ProjectPhaseName";
    public static final String FIELDNAME_CONSTRUCTION_NODE_INFO = "ConstructionNodeInfo";


    /**
     * "ProjectGroupId" differs from PROJECT_GROUP_ID ("project_group_id") in case and separators,
     * so the two keys never match each other.
     */
    public static final String FIELDNAME_PROJECTPGROUPID="ProjectGroupId";
    public static final String IS_DELETE="IsDelete";

    /**
     * Project membership keys; "ProjectId" is also held by PROJECT_ID, so both constants address
     * the same field.
     */
    public static final String FIELDNAME_PROJECTMEMBER_PROJECTID="ProjectId";
    public static final String FIELDNAME_PROJECTMEMBER_MEMBERTYPE="MemberType";
    public static final String FIELDNAME_PROJECTMEMBER_ROLE="Role";
    public static final String FIELDNAME_PROJECTMEMBER_JOINDATE="JoinDate";
    public static final String FIELDNAME_PROJECTMEMBER_REMARKNAME="RemarkName";

    public static final String FIELDNAME_CONTENT="Content";
    /**
     * The value mixes a capital and an underscore ("Share_mode"), and it must be matched exactly.
     */
    public static final String FIELDNAME_SHARE_MODE="Share_mode";

    /**
     * Chat message keys; FIELDNAME_CHATMESSAGE_STATE shares "State" with other entities' state
     * keys.
     */
    public static final String FIELDNAME_CHATMESSAGE_CHATROOMID = "ChatRoomId";
    public static final String FIELDNAME_CHATMESSAGE_SENDTIME = "SendTime";
    public static final String FIELDNAME_CHATMESSAGE_SENDERID = "SenderId";
    public static final String FIELDNAME_CHATMESSAGE_SENDERNICKNAME = "SenderNickName";
    public static final String FIELDNAME_CHATMESSAGE_MESSAGETYPE = "MessageType";
    public static final String FIELDNAME_CHATMESSAGE_MESSAGE = "Message";
    public static final String FIELDNAME_CHATMESSAGE_STATE = "State";

    /**
     * Chat audio-video session keys record who closed the session and its start and end dates, and
     * they tie the session to a chat room and a TXRoomId.
     */
    public static final String FIELDNAME_CHATAV_CHATROOMID = "ChatRoomId";
    public static final String FIELDNAME_CHATAV_CLOSEPERSONID = "ClosePersonId";
    public static final String FIELDNAME_CHATAV_ENDDATE = "EndDate";
    public static final String FIELDNAME_CHATAV_STARTDATE = "StartDate";
    public static final String FIELDNAME_CHATAV_TXROOMID = "TXRoomId";

    /**
     * A chat room record stores its peer's id and its peer's type as separate fields.
     */
    public static final String FIELDNAME_CHATROOM_PEERID = "PeerId";
    public static final String FIELDNAME_CHATROOM_PEERTYPE = "PeerType";

    /**
     * The value is upper-case "TAG", unlike the mixed-case field names around it.
     */
    public static final String FIELDNAME_PAGE_TAG="TAG";

    /**
     * "Title" and "Mem" are also the values of REPORT_TITLE and REPORT_Mem, so report and general
     * code read the same keys.
     */
    public static final String FIELDNAME_TITLE="Title";
    public static final String FIELDNAME_TOTAL="Total";
    public static final String FIELDNAME_MEM="Mem";
    /**
     * "Token" with a capital is a different key from FIELDNAME_LOWER_TOKEN ("token").
     */
    public static final String FIELDNAME_TOKEN="Token";
    public static final String FIELDNAME_DEVICE_NAME="Device_Name";
    public static final String FIELDNAME_REMARKNAME="RemarkName";

    /**
     * These flag and grouping keys use lower-case snake-case text, so they cannot match the
     * capitalised field names above.
     */
    public static final String HAS_NEW_FRIEND = "has_new_friend";
    public static final String HAS_NEW_GROUP = "has_new_group";
    public static final String HAS_NEW_PROJECT = "has_new_project";
    public static final String HAS_NEW_APPLY_VERIFY = "has_new_apply_verify";
    public static final String NEW_VERSION = "new_version";
    public static final String PROJECT_GROUP = "project_group";
    /**
     * PROJECT_GROUPIDS holds camel-case "projectGroupIds", while the neighbouring keys use
     * underscores.
     */
    public static final String PROJECT_GROUPIDS = "projectGroupIds";
    public static final String PROJECT_MOUDLE_INFO = "project_module_info";
    public static final String PROJECT_GROUP_ID = "project_group_id";
    public static final String PASSWORD_SETTING = "password_setting";
    /**
     * This field is not final, so it is not a compile-time constant: callers read it at run time,
     * it cannot be a switch case label, and an assignment anywhere changes it for every reader.
     * Its text equals FIELDNAME_USER_TXUSERID.
     */
    public static String FIELDNAME_TXUserId = "TXUserId";
    /**
     * This field is not final either, so the same run-time rules apply: it is read when used and
     * can be reassigned.
     */
    public static String COMPANY_SOURCETYPE_REPORT = "company_sourcetype_report";
    public static final String COMMON_SELECT_TYPE = "CommonSelectType";


    public static final String IMAGEURL="ImageUrl";
    public static final String LABELCODE="LabelCode";
    public static final String LABELS = "Labels";
    /**
     * Holds "PlanEndDate", the same text as FIELDNAME_PLANENDDATE and
     * FIELDNAME_PROJECT_PLAN_END_DATE, so a phase end time and a plan end date share one key.
     */
    public static final String PHASEINFO_ENDTIME="PlanEndDate";
    /**
     * Holds "Name", identical to FIELDNAME_PROJECT_NAME, so a project's contact and its name map
     * to the same key.
     */
    public static final String FIELDNAME_PROJECT_CONTACT = "Name";
    /**
     * This field is not final, so its value is read at run time rather than copied into callers,
     * and it can be reassigned.
     */
    public static String FIELDNAME_PROJECT_ShowDescription = "ShowDescription";
    public static final String PROJECT_ID="ProjectId";

    /**
     * Keys for URL entries; SERVICE_URL, DOWNLOADURL and SHARE_URL are distinct names whose values
     * differ.
     */
    public static final String SERVICE_URL="ServiceUrl";
    public static final String COMPANY_SPACE_URL="SpaceIndex";
    public static final String DOWNLOADURL="AppDownloadUrl";
    public static final String INDEXURL="IndexUrl";
    public static final String INDEX="Index";
    public static final String CLOUDURL="CloudFileUrl";

    public static final String ANTEROOM_IMAGE_URL="anteroom_image_url";
    public static final String SOLUTIONURL="SolutionUrl";
    public static final String SPACE="Space";

    public static final String SHARE_URL="ShareUrl";

    /**
     * Keys prefixed with local_. They are distinct from every entity field name here.
     */
    public static final String LOCAL_COMPANYS="local_companyinfos";
    /**
     * This value has no underscore after "local", unlike its neighbours, so code must use the
     * constant itself rather than build the key from the prefix.
     */
    public static final String LOCAL_COUNTRYCODEINOFS="localcountryCodeInfos";
    public static final String LOCAL_PROVINCEINOFS="local_provinceInfos";
    public static final String LOCAL_APPINDEXIMAGES="local_appIndexImages";
    public static final String LOCAL_APPLOGOINAGES="local_appLogoImages";
    public static final String LOCAL_RECOMMENDBACKINAGES="local_recommendBackImages";
    public static final String LOCAL_INVITATIONMESSAGES="local_InvitationMessages";
    public static final String LOCAL_FRIENDS="local_friends";
    public static final String LOCAL_SERVICEMAP="local_serviceMap";
    public static final String LOCAL_DICTIONARY="local_dictionary";
    public static final String LOCAL_BLACKCONTACTSINFOS="local_blackContactsInfos";
    public static final String VERSION_FEATURES="version_feartures";

    /**
     * Sign-in keys; SIGN_IN_SIGNDATE shares "SignDate" with FIELDNAME_PROJECT_SIGN_DATE.
     */
    public static final String SIGN_IN_VISITCONTACTID="VisitContactId";
    public static final String SIGN_IN_VISITNAME="VisitName";
    public static final String SIGN_IN_SIGNDATE="SignDate";

    /**
     * "Code" is also FIELDNAME_DEPARTMENT_CODE's value, so project and department codes use one
     * key text.
     */
    public static final String FIELDNAME_PROJECT_CODE = "Code";

    /**
     * Separate keys for removed user ids and removed member ids, so a message can carry both lists
     * at once.
     */
    public static final String FIELDNAME_MESSAGEREMOVEUSERIDS="RemoveUserIds";
    public static final String FIELDNAME_MESSAGEREMOVEMEMBERIDS="RemoveMemberIds";

    /**
     * "CompanyId" matches FIELDNAME_DEPARTMENT_COMPANYID, so a project and a department link to
     * their company through the same field text.
     */
    public static final String FIELDNAME_PROJECT_COMPANYID="CompanyId";
    public static final String FIELDNAME_PROJECT_TXGROUPID="TXGroupId";

    /**
     * The actual dates pair with the plan dates: ActualBeginDate and ActualEndDate sit beside
     * PlanBeginDate and PlanEndDate.
     */
    public static final String FIELDNAME_ACTUALENDDATE="ActualEndDate";
    public static final String FIELDNAME_PROJECT_STATE = "State";
    public static final String FIELDNAME_PROJECT_CREATER="Creater";

    public static final String FIELDNAME_ENTITIES="Entities";

    public static final String FIELDNAME_PROJECTPHASEID="ProjectPhaseId";
    public static final String FIELDNAME_ACTUALBEGINDATE="ActualBeginDate";

    /**
     * "ProjectArea" is also held by REPAIR_FIELDNAME_PROJECT_AREA and
     * FIELDNAME_PROJECT_PROJECTAREA, so all three are the same key.
     */
    public static final String FIELDNAME_PROJECT_AREA = "ProjectArea";
    public static final String FIELDNAME_PROJECT_BELONGTO = "BelongTo";
    public static final String FIELDNAME_PROJECT_STARTDATE="StartDate";
    public static final String FIELDNAME_PROJECT_TYPE="ProjectType";
    public static final String FIELDNAME_PROJECT_MODE="ProjectMode";
    public static final String FIELDNAME_PROJECT_STYLE="ProjectStyle";
    public static final String FIELDNAME_PROJECT_CITYCODE="CityCode";
    /**
     * The city code and city name are stored as two fields, so updating one does not change the
     * other.
     */
    public static final String FIELDNAME_PROJECT_CITSYNAME="CityName";

    /**
     * The value is "ProjectSourceOrder", a key distinct from FIELDNAME_PROJECT_SOURCE
     * ("ProjectSource").
     */
    public static final String FIELDNAME_PROJECT_ORDER_NUMBER = "ProjectSourceOrder";

    public static final String FIELDNAME_PROJECT_PARAMS="Params";
    public static final String CONTRACT_ID="ContractId";
    public static final String CONTRACT_NAME="ContractName";

    /**
     * Report keys; REPORT_TITLE and REPORT_Mem repeat "Title" and "Mem" from FIELDNAME_TITLE and
     * FIELDNAME_MEM.
     */
    public static final String REPORT_TITLE="Title";
    public static final String REPORT_Completed="Completed";
    public static final String REPORT_Summary="Summary";
    public static final String REPORT_Plan="Plan";
    public static final String REPORT_NeedHelp="NeedHelp";
    public static final String REPORT_Mem="Mem";

    public static final String FIELDNAME_ENTITYNAME = "EntityName";

    //property  project field
    public static final String REPAIR_FIELDNAME_PROJECT_STATE = "State";
    /**
     * The repair-project fields map onto general column names ("IntFiled2", "IntFiled1",
     * "TextField1") rather than dedicated ones; each value must be kept exactly, since lookups use
     * equals.
     */
    public static final String REPAIR_FIELDNAME_PROJECT_HU = "IntFiled2";
    public static final String REPAIR_FIELDNAME_PROJECT_ZHUANG = "IntFiled1";
    public static final String REPAIR_FIELDNAME_PROJECT_NAME = "Name";
    public static final String REPAIR_FIELDNAME_PROJECT_ADDRESS = "Address";
    public static final String REPAIR_FIELDNAME_PROJECT_QUOTE = "Quote";
    public static final String REPAIR_FIELDNAME_PROJECT_AREA = "ProjectArea";
    public static final String REPAIR_FIELDNAME_PROJECT_STREET = "TextField1";
    public static final String REPAIR_FIELDNAME_PROJECT_TYPE = "ProjectType";
    /**
     * "condition", "keyname" and "keydesc" are lower case, while FIELDNAME_KEYWORD is "KeyWord";
     * the case of each must be preserved.
     */
    public static final String FIELDNAME_CONDITION="condition";
    public static final String FIELDNAME_KEYNAME="keyname";
    public static final String FIELDNAME_KEYDESC="keydesc";
    public static final String FIELDNAME_KEYWORD="KeyWord";
    public static final String FIELDNAME_LINKTYPE="LinkType";
    public static final String FIELDNAME_LINKID="LinkId";
    public static final String FIELDNAME_LIBTYPE="LibType";

    /**
     * Flag keys such as IsCreateLog, RecordState and IsBind are plain field names; the values they
     * hold are not defined here.
     */
    public static final String FIELDNAME_PROJECT_IS_CREATE_LOG="IsCreateLog";

    public static final String FIELDNAME_FROM="_from";

    public static final String FIELDNAME_RECORDSTATE="RecordState";

    public static final String FIELDNAME_IS_BIND="IsBind";

    public static final String FIELDNAME_DECORATION_TYPE = "DecorationType";

    /**
     * Housing type and floor are stored as separate keys, with FIELDNAME_DECORATION_TYPE alongside
     * them.
     */
    public static final String FIELDNAME_HOME_TYPE = "HousingType";
    public static final String FIELDNAME_HOME_FLOOR = "Floor";
    /**
     * "SIG" is upper case and does not match FIELDNAME_USER_SIG ("Sig").
     */
    public static final String FIELDNAME_SIG = "SIG";

    public static final String FIELDNAME_MANGE_WORK_TYPE = "MangeWorkType";

    /**
     * Plan node keys describe one node's job content, its period, acceptance criteria, responsible
     * party and finish percentage.
     */
    public static final String FIELDNAME_PLAN_NODE_JOBCONTENT = "JobContent";
    public static final String FIELDNAME_PLAN_NODE_PERIOD = "Period";
    public static final String FIELDNAME_PLAN_NODE_ACCEPTANCECRITERIA = "AcceptanceCriteria";
    public static final String FIELDNAME_PLAN_NODE_ANALYSIS = "Analysis";
    public static final String FIELDNAME_PLAN_NODE_CONSTRUCTIONTECHNOLOGY = "ConstructionTechnology";
    public static final String FIELDNAME_PLAN_NODE_RESPONSIBLE = "Responsible";
    public static final String FIELDNAME_PLAN_NODE_AFTERREQUIREMENT = "AfterRequirement";
    public static final String FIELDNAME_PLAN_NODE_FINISH_PERCENT = "FinishPercent";
    public static final String FIELDNAME_MATERIAL_TYPE_INFO = "MaterialTypeInfo";
    public static final String FIELDNAME_MATERIAL_CONTACT_INFO = "MaterialContactInfo";

    public static final String FIELDNAME_PROJECT_SIGN_MODE = "SignMode";

    /**
     * FIELDNAME_PROJECT_SOURCE_DATE and FIELDNAME_PROJECT_SOURCE_ORDER_DATE both hold
     * "ProjectSourceDate", so they read the same entry.
     */
    public static final String FIELDNAME_PROJECT_SOURCE_INFO = "ProjectSourceInfo";
    public static final String FIELDNAME_PROJECT_SOURCE_DATE = "ProjectSourceDate";
    public static final String FIELDNAME_PROJECT_PAYMENT_STYLE = "PaymentStyle";
    public static final String FIELDNAME_PROJECT_SOURCE = "ProjectSource";
    public static final String FIELDNAME_PROJECT_SOURCE_COST = "ProjectSourceCost";
    /**
     * A responsible user is stored as both a name and an id, so both keys must be updated together
     * to stay consistent.
     */
    public static final String FIELDNAME_RESPONSIBLEUSERNAME = "ResponsibleUserName";
    public static final String FIELDNAME_RESPONSIBLEUSERID = "ResponsibleUserId";

    public static final String FIELDNAME_PROJECT_HouseAmountAppointmentDate = "HouseAmountAppointmentDate";

    /**
     * The house amount date, remark and appointment date are three separate keys on a project
     * record.
     */
    public static final String FIELDNAME_PROJECT_HOUSE_AMOUNT_DATE = "HouseAmountDate";
    public static final String FIELDNAME_PROJECT_HOUSE_AMOUNT_REMARK = "HouseAmountRemark";

    public static final String FIELDNAME_PROJECT_CUSTOMERREGISTERATION = "CustomerRegistration";

    /**
     * "Email" is shared with FIELDNAME_COMPANY_EMAIL.
     */
    public static final String FIELDNAME_PROJECT_EMAil = "Email";
    public static final String FIELDNAME_PROJECT_QQ = "QQ";
    public static final String FIELDNAME_PROJECT_WX = "WX";
    public static final String FIELDNAME_PROJECT_PROJECTAREA = "ProjectArea";


    public static final String FIELDNAME_SIGN = "Sign";

    /**
     * Money and total fields on a project record: design total, sign total, earnest and soft
     * outfit total, each under its own key.
     */
    public static final String FIELDNAME_PROJECT_DESIGN_TOTAL = "DesignTotal";
    public static final String FIELDNAME_PROJECT_SIGN_TOTAL = "SignTotal";
    public static final String FIELDNAME_PROJECT_EARNEST = "Earnest";
    public static final String FIELDNAME_PROJECT_SIGN_USER_ID = "SignUserId";
    public static final String FIELDNAME_PROJECT_SOFT_OUTFIT_TOTAL = "SoftOutfitTotal";

    public static final String FIELDNAME_PROJECT_CONSTRUCTION_NODE_ID = "ConstructionNodeId";

    /**
     * "OthersContact" and "OthersPhone" are also the values of FIELDNAME_PROJECT_OthersContact and
     * FIELDNAME_PROJECT_OthersPhone, so each pair is interchangeable.
     */
    public static final String FIELDNAME_PROJECT_OTHER_CONTACT = "OthersContact";
    public static final String FIELDNAME_PROJECT_OTHER_PHONE = "OthersPhone";

    public static final String FIELDNAME_PROJECT_CONTRACT_START_DATE = "ContractStartDate";
    /**
     * The constant name says completion date, but the stored key is "ContractHouseDate", and
     * lookups match that text.
     */
    public static final String FIELDNAME_PROJECT_CONTRACT_COMPLETION_DATE = "ContractHouseDate";

    public static final String FIELDNAME_PROJECT_RECORD_DATE = "RecordDate";

    public static final String FIELDNAME_PROJECT_COMPLETIONDATE = "CompletionDate";
    public static final String FIELDNAME_PROJECT_IDNUMBER = "IDNumber";
    public static final String FIELDNAME_PROJECT_SIGN_DATE = "SignDate";

    public static final String FIELDNAME_PROJECT_OWNER = "Owner";
    /**
     * "Address" is shared with FIELDNAME_PROJECT_ADDRESS, FIELDNAME_USER_ADDRESS and others, so a
     * project's contact address and its address use one key.
     */
    public static final String FIELDNAME_PROJECT_CONTACTS_ADDRESS = "Address";

    public static final String FIELDNAME_PROJECT_OWNER_REQUIRE = "Remark";
    public static final String FIELDNAME_PROJECT_GUARANTEEENDDATE = "GuaranteeEndDate";
    /**
     * "DepartmentId" matches FIELDNAME_DEPARTMENTMEMBER_DEPARTMENTID.
     */
    public static final String FIELDNAME_PROJECT_DepartmentId = "DepartmentId";

    public static final String FIELDNAME_PROJECT_SIGN_REMARK = "SignRemark";
    public static final String FIELDNAME_PROJECT_BRIEFNAME = "BriefName";
    public static final String FIELDNAME_PROJECT_OthersContact = "OthersContact";
    public static final String FIELDNAME_PROJECT_OthersPhone = "OthersPhone";
    public static final String FIELDNAME_CUSTOMER_ID = "CustomerId";
    public static final String FIELDNAME_PLANBEGINDATE = "PlanBeginDate";
    public static final String FIELDNAME_PLANENDDATE = "PlanEndDate";

    public static final String FIELDNAME_PROJECT_INTRODUCTION = "Introduction";

    /**
     * "ProjectName" is distinct from FIELDNAME_PROJECT_NAME ("Name"), so the two do not read the
     * same entry.
     */
    public static final String FIELDNAME_PROJECT_PROJECTNAME = "ProjectName";
    public static final String FIELDNAME_PROJECT_PROJECTTYPE = "ProjectType";
    public static final String FIELDNAME_PROJECT_PROJECATTENTION = "Attention";
    /**
     * "State" again, identical to FIELDNAME_PROJECT_STATE and FIELDNAME_STATE.
     */
    public static final String FIELDNAME_PROJECT_PROJECTSTATE = "State";
    public static final String FIELDNAME_PROJECT_PROJECTMODE = "ProjectMode";

    /**
     * This field is not final, so unlike its final neighbours it can be reassigned and is read at
     * run time.
     */
    public static String PROJECTINFO = "projectInfo";
    public static final String FIELDNAME_PROJECT_IS_MODIFY_PORJECT_NODE = "IsModifyProjectNode";

    /**
     * The plan id, start date and period keys sit beside FIELDNAME_PROJECT_PLAN_END_DATE, whose
     * "PlanEndDate" is shared with FIELDNAME_PLANENDDATE.
     */
    public static final String FIELDNAME_PROJECT_PLAN_ID = "PlanId";
    public static final String FIELDNAME_PROJECT_PLAN_START_DATE = "PlanStartDate";

    public static final String FIELDNAME_PROJECT_PLAN_PERIOD = "PlanPeriod";

    public static final String FIELDNAME_PROJECT_PLAN_END_DATE = "PlanEndDate";

    public static final String FIELDNAME_PROJECT_SOURCE_ORDER_DATE = "ProjectSourceDate";

    public static final String FIELDNAMEPRIORITY="Priority";

    /**
     * "isSearch" starts in lower case, unlike IS_MODIFY and IS_SHOW_NODE, so its case must match
     * exactly.
     */
    public static final String FIELDNAME_IS_SEARCH = "isSearch";

    public static final String IS_MODIFY="IsModify";

    public static final String IS_SHOW_NODE = "IsShowNode";
}
