/*
 * Maps the UserInfo entity to a 58-column SQLite table for greenDAO. Properties gives each field
 * an ordinal, and createTable lays out the columns in that same order. bindValues writes fields to
 * statement parameters at ordinal plus one, and the readEntity methods read cursor columns at
 * offset plus ordinal. These four orderings must stay in lockstep, so adding, removing or
 * reordering a column means changing all of them together. UID is the only primary key; as an
 * INTEGER PRIMARY KEY it doubles as the SQLite rowid, which updateKeyAfterInsert copies back into
 * the entity after an insert. Null fields are left unbound and stored as NULL, and NULL columns
 * read back as null.
 */
package com.heytap.store.db.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.heytap.store.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Unquoted table name. createTable and dropTable write the same name literally in quotes, so
     * changing this constant alone does not rename the table they create or drop.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, the Java type, the field name, a primary-key flag and
         * the column name. The ordinal is the column's position in createTable, the cursor index
         * relative to offset in readEntity, and one less than the bind index in bindValues. Uid is
         * the only entry flagged as primary key, and it is a Long so it can be null before the row
         * exists.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        /**
         * Query builders reference columns through these constants, so a condition built on
         * Account targets the quoted ACCOUNT column without spelling the name out.
         */
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        /**
         * Numeric fields are boxed Integer so that a missing value can be stored and read as NULL
         * instead of being forced to 0.
         */
        public final static Property Age = new Property(5, Integer.class, "age", false, "AGE");
        public final static Property Province = new Property(6, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Constellation = new Property(9, String.class, "constellation", false, "CONSTELLATION");
        public final static Property Signature = new Property(10, String.class, "signature", false, "SIGNATURE");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
        public final static Property Level = new Property(12, Integer.class, "level", false, "LEVEL");
        public final static Property Obi = new Property(13, Integer.class, "obi", false, "OBI");
        public final static Property Experience = new Property(14, Integer.class, "experience", false, "EXPERIENCE");
        public final static Property Tail = new Property(15, String.class, "tail", false, "TAIL");
        public final static Property Wallpaper = new Property(16, String.class, "wallpaper", false, "WALLPAPER");
        /**
         * Field names containing underscores keep them as they are, and the column name is simply
         * the upper-cased form: group_id becomes GROUP_ID.
         */
        public final static Property Group_id = new Property(17, Integer.class, "group_id", false, "GROUP_ID");
        public final static Property Group_name = new Property(18, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Sign = new Property(19, Integer.class, "sign", false, "SIGN");
        public final static Property Following = new Property(20, Integer.class, "following", false, "FOLLOWING");
        public final static Property Followed = new Property(21, Integer.class, "followed", false, "FOLLOWED");
        public final static Property Views = new Property(22, Integer.class, "views", false, "VIEWS");
        public final static Property Threads = new Property(23, Integer.class, "threads", false, "THREADS");
        /**
         * camelCase field names map to upper snake-case columns: levelName becomes LEVEL_NAME
         * here, and isVip at ordinal 25 becomes IS_VIP.
         */
        public final static Property LevelName = new Property(24, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property IsVip = new Property(25, Integer.class, "isVip", false, "IS_VIP");
        public final static Property WallpaperId = new Property(26, Integer.class, "wallpaperId", false, "WALLPAPER_ID");
        public final static Property PrivateAt = new Property(27, Integer.class, "privateAt", false, "PRIVATE_AT");
        public final static Property PrivateMsg = new Property(28, Integer.class, "privateMsg", false, "PRIVATE_MSG");
        public final static Property Relation = new Property(29, Integer.class, "relation", false, "RELATION");
        public final static Property Sid = new Property(30, String.class, "sid", false, "SID");
        /**
         * IsSigned is declared as String, unlike the Integer flags around it, so it is stored as
         * TEXT and written with bindString.
         */
        public final static Property IsSigned = new Property(31, String.class, "isSigned", false, "IS_SIGNED");
        public final static Property Visitor = new Property(32, Integer.class, "visitor", false, "VISITOR");
        /**
         * Ssoid is a Long rather than an Integer, so it is read with getLong and keeps values
         * beyond the 32-bit range that the Integer fields cannot hold.
         */
        public final static Property Ssoid = new Property(33, Long.class, "ssoid", false, "SSOID");
        public final static Property SaveDay = new Property(34, Integer.class, "saveDay", false, "SAVE_DAY");
        /**
         * The only Boolean property. SQLite has no boolean type, so it lives in an INTEGER column
         * as 1 or 0, encoded in bindValues and decoded in readEntity.
         */
        public final static Property HasModifyNickName = new Property(35, Boolean.class, "hasModifyNickName", false, "HAS_MODIFY_NICK_NAME");
        public final static Property Thread_tail = new Property(36, String.class, "thread_tail", false, "THREAD_TAIL");
        public final static Property Group_icon = new Property(37, String.class, "group_icon", false, "GROUP_ICON");
        public final static Property Convert_credits = new Property(38, Integer.class, "convert_credits", false, "CONVERT_CREDITS");
        public final static Property Collection = new Property(39, Integer.class, "collection", false, "COLLECTION");
        public final static Property Black = new Property(40, Integer.class, "black", false, "BLACK");
        public final static Property Album = new Property(41, Integer.class, "album", false, "ALBUM");
        public final static Property Flag = new Property(42, Integer.class, "flag", false, "FLAG");
        public final static Property GradeCode = new Property(43, String.class, "gradeCode", false, "GRADE_CODE");
        public final static Property Amount = new Property(44, Integer.class, "amount", false, "AMOUNT");
        public final static Property TotalGain = new Property(45, Integer.class, "totalGain", false, "TOTAL_GAIN");
        public final static Property TotalConsume = new Property(46, Integer.class, "totalConsume", false, "TOTAL_CONSUME");
        public final static Property GradeChangeTime = new Property(47, Integer.class, "gradeChangeTime", false, "GRADE_CHANGE_TIME");
        public final static Property CreateTime = new Property(48, Integer.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(49, Integer.class, "updateTime", false, "UPDATE_TIME");
        public final static Property MemberStatus = new Property(50, String.class, "memberStatus", false, "MEMBER_STATUS");
        public final static Property NextGradeCode = new Property(51, String.class, "nextGradeCode", false, "NEXT_GRADE_CODE");
        public final static Property NextGradeCodeNum = new Property(52, Integer.class, "nextGradeCodeNum", false, "NEXT_GRADE_CODE_NUM");
        public final static Property GradeMemberBenefitNum = new Property(53, Integer.class, "gradeMemberBenefitNum", false, "GRADE_MEMBER_BENEFIT_NUM");
        public final static Property GradeMemberBenefitSummary = new Property(54, String.class, "gradeMemberBenefitSummary", false, "GRADE_MEMBER_BENEFIT_SUMMARY");
        public final static Property IsOfficial = new Property(55, Integer.class, "isOfficial", false, "IS_OFFICIAL");
        public final static Property IsTalent = new Property(56, Integer.class, "isTalent", false, "IS_TALENT");
        /**
         * The last ordinal is 57, so the table has 58 columns and the highest bind index used in
         * bindValues is 58.
         */
        public final static Property MedalLevel = new Property(57, Integer.class, "medalLevel", false, "MEDAL_LEVEL");
    }


    /**
     * Builds the DAO from a DaoConfig alone; both constructors just pass their arguments to
     * AbstractDao.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to AbstractDao.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix is "IF NOT EXISTS " including its trailing space,
        // giving CREATE TABLE IF NOT EXISTS "USER_INFO" (...). With false the prefix is empty, and
        // SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes each column's position and must follow the Property ordinals
        // shown in the trailing comments. String maps to TEXT, while Integer, Long and Boolean all
        // map to INTEGER. Only UID carries a constraint. As INTEGER PRIMARY KEY it becomes the
        // rowid alias, so an insert that leaves UID unbound receives a fresh id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"UID\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"USERNAME\" TEXT," + // 2: username
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"GENDER\" TEXT," + // 4: gender
                "\"AGE\" INTEGER," + // 5: age
                "\"PROVINCE\" TEXT," + // 6: province
                "\"CITY\" TEXT," + // 7: city
                "\"BIRTHDAY\" TEXT," + // 8: birthday
                "\"CONSTELLATION\" TEXT," + // 9: constellation
                "\"SIGNATURE\" TEXT," + // 10: signature
                "\"AVATAR\" TEXT," + // 11: avatar
                "\"LEVEL\" INTEGER," + // 12: level
                "\"OBI\" INTEGER," + // 13: obi
                "\"EXPERIENCE\" INTEGER," + // 14: experience
                "\"TAIL\" TEXT," + // 15: tail
                "\"WALLPAPER\" TEXT," + // 16: wallpaper
                "\"GROUP_ID\" INTEGER," + // 17: group_id
                "\"GROUP_NAME\" TEXT," + // 18: group_name
                "\"SIGN\" INTEGER," + // 19: sign
                "\"FOLLOWING\" INTEGER," + // 20: following
                "\"FOLLOWED\" INTEGER," + // 21: followed
                "\"VIEWS\" INTEGER," + // 22: views
                "\"THREADS\" INTEGER," + // 23: threads
                "\"LEVEL_NAME\" TEXT," + // 24: levelName
                "\"IS_VIP\" INTEGER," + // 25: isVip
                "\"WALLPAPER_ID\" INTEGER," + // 26: wallpaperId
                "\"PRIVATE_AT\" INTEGER," + // 27: privateAt
                "\"PRIVATE_MSG\" INTEGER," + // 28: privateMsg
                "\"RELATION\" INTEGER," + // 29: relation
                "\"SID\" TEXT," + // 30: sid
                "\"IS_SIGNED\" TEXT," + // 31: isSigned
                "\"VISITOR\" INTEGER," + // 32: visitor
                "\"SSOID\" INTEGER," + // 33: ssoid
                "\"SAVE_DAY\" INTEGER," + // 34: saveDay
                "\"HAS_MODIFY_NICK_NAME\" INTEGER," + // 35: hasModifyNickName
                "\"THREAD_TAIL\" TEXT," + // 36: thread_tail
                "\"GROUP_ICON\" TEXT," + // 37: group_icon
                "\"CONVERT_CREDITS\" INTEGER," + // 38: convert_credits
                "\"COLLECTION\" INTEGER," + // 39: collection
                "\"BLACK\" INTEGER," + // 40: black
                "\"ALBUM\" INTEGER," + // 41: album
                "\"FLAG\" INTEGER," + // 42: flag
                "\"GRADE_CODE\" TEXT," + // 43: gradeCode
                "\"AMOUNT\" INTEGER," + // 44: amount
                "\"TOTAL_GAIN\" INTEGER," + // 45: totalGain
                "\"TOTAL_CONSUME\" INTEGER," + // 46: totalConsume
                "\"GRADE_CHANGE_TIME\" INTEGER," + // 47: gradeChangeTime
                "\"CREATE_TIME\" INTEGER," + // 48: createTime
                "\"UPDATE_TIME\" INTEGER," + // 49: updateTime
                "\"MEMBER_STATUS\" TEXT," + // 50: memberStatus
                "\"NEXT_GRADE_CODE\" TEXT," + // 51: nextGradeCode
                "\"NEXT_GRADE_CODE_NUM\" INTEGER," + // 52: nextGradeCodeNum
                "\"GRADE_MEMBER_BENEFIT_NUM\" INTEGER," + // 53: gradeMemberBenefitNum
                "\"GRADE_MEMBER_BENEFIT_SUMMARY\" TEXT," + // 54: gradeMemberBenefitSummary
                "\"IS_OFFICIAL\" INTEGER," + // 55: isOfficial
                "\"IS_TALENT\" INTEGER," + // 56: isTalent
                "\"MEDAL_LEVEL\" INTEGER);"); // 57: medalLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "USER_INFO", which does nothing
        // when the table is absent. With false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Copies every entity field into a prepared insert or update statement through greenDAO's
     * Database abstraction. The SQLiteStatement overload below repeats exactly the same steps for
     * the platform statement type, so the two must be kept identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Statements are reused across entities, so the previous entity's bindings are cleared
        // first. Without this, a null field here would keep the earlier entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // The bind index is ordinal plus one because SQL parameters are 1-based: uid at ordinal 0
        // goes to index 1, and account at ordinal 1 goes to index 2.
        Long uid = entity.getUid();
        // A null uid is left unbound, so the insert writes NULL into the INTEGER PRIMARY KEY
        // column. SQLite then assigns the next rowid, which updateKeyAfterInsert copies back into
        // the entity.
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        Integer age = entity.getAge();
        // Integer values are unboxed and widened to long for bindLong, because the statement has
        // no int binder; an age of 30 is bound as 30L at index 6.
        if (age != null) {
            stmt.bindLong(6, age);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(10, constellation);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            // Same pattern for each Integer field: level at ordinal 12 binds at index 13, and a
            // null level leaves that parameter NULL.
            stmt.bindLong(13, level);
        }
 
        Integer obi = entity.getObi();
        if (obi != null) {
            stmt.bindLong(14, obi);
        }
 
        Integer experience = entity.getExperience();
        if (experience != null) {
            stmt.bindLong(15, experience);
        }
 
        String tail = entity.getTail();
        if (tail != null) {
            stmt.bindString(16, tail);
        }
 
        String wallpaper = entity.getWallpaper();
        if (wallpaper != null) {
            stmt.bindString(17, wallpaper);
        }
 
        Integer group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(18, group_id);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(19, group_name);
        }
 
        Integer sign = entity.getSign();
        // sign at ordinal 19 binds at index 20; every index in this method is the Property ordinal
        // plus one.
        if (sign != null) {
            stmt.bindLong(20, sign);
        }
 
        Integer following = entity.getFollowing();
        if (following != null) {
            stmt.bindLong(21, following);
        }
 
        Integer followed = entity.getFollowed();
        if (followed != null) {
            stmt.bindLong(22, followed);
        }
 
        Integer views = entity.getViews();
        if (views != null) {
            stmt.bindLong(23, views);
        }
 
        Integer threads = entity.getThreads();
        if (threads != null) {
            stmt.bindLong(24, threads);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(25, levelName);
        }
 
        Integer isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(26, isVip);
        }
 
        Integer wallpaperId = entity.getWallpaperId();
        if (wallpaperId != null) {
            stmt.bindLong(27, wallpaperId);
        }
 
        Integer privateAt = entity.getPrivateAt();
        if (privateAt != null) {
            stmt.bindLong(28, privateAt);
        }
 
        Integer privateMsg = entity.getPrivateMsg();
        if (privateMsg != null) {
            stmt.bindLong(29, privateMsg);
        }
 
        Integer relation = entity.getRelation();
        if (relation != null) {
            stmt.bindLong(30, relation);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(31, sid);
        }
 
        String isSigned = entity.getIsSigned();
        if (isSigned != null) {
            // isSigned is bound as a string even though the neighbouring flags are integers,
            // matching its TEXT column.
            stmt.bindString(32, isSigned);
        }
 
        Integer visitor = entity.getVisitor();
        if (visitor != null) {
            stmt.bindLong(33, visitor);
        }
 
        Long ssoid = entity.getSsoid();
        // A Long binds directly without widening, so ssoid values outside the int range reach the
        // column intact.
        if (ssoid != null) {
            stmt.bindLong(34, ssoid);
        }
 
        Integer saveDay = entity.getSaveDay();
        if (saveDay != null) {
            stmt.bindLong(35, saveDay);
        }
 
        Boolean hasModifyNickName = entity.getHasModifyNickName();
        if (hasModifyNickName != null) {
            // true is stored as 1 and false as 0. readEntity turns any non-zero value back into
            // true, so this encoding round-trips.
            stmt.bindLong(36, hasModifyNickName ? 1L: 0L);
        }
 
        String thread_tail = entity.getThread_tail();
        if (thread_tail != null) {
            stmt.bindString(37, thread_tail);
        }
 
        String group_icon = entity.getGroup_icon();
        if (group_icon != null) {
            stmt.bindString(38, group_icon);
        }
 
        Integer convert_credits = entity.getConvert_credits();
        if (convert_credits != null) {
            stmt.bindLong(39, convert_credits);
        }
 
        Integer collection = entity.getCollection();
        if (collection != null) {
            stmt.bindLong(40, collection);
        }
 
        Integer black = entity.getBlack();
        if (black != null) {
            stmt.bindLong(41, black);
        }
 
        Integer album = entity.getAlbum();
        if (album != null) {
            stmt.bindLong(42, album);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(43, flag);
        }
 
        String gradeCode = entity.getGradeCode();
        if (gradeCode != null) {
            stmt.bindString(44, gradeCode);
        }
 
        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(45, amount);
        }
 
        Integer totalGain = entity.getTotalGain();
        if (totalGain != null) {
            stmt.bindLong(46, totalGain);
        }
 
        Integer totalConsume = entity.getTotalConsume();
        if (totalConsume != null) {
            stmt.bindLong(47, totalConsume);
        }
 
        Integer gradeChangeTime = entity.getGradeChangeTime();
        if (gradeChangeTime != null) {
            stmt.bindLong(48, gradeChangeTime);
        }
 
        Integer createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(49, createTime);
        }
 
        Integer updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(50, updateTime);
        }
 
        String memberStatus = entity.getMemberStatus();
        if (memberStatus != null) {
            stmt.bindString(51, memberStatus);
        }
 
        String nextGradeCode = entity.getNextGradeCode();
        if (nextGradeCode != null) {
            stmt.bindString(52, nextGradeCode);
        }
 
        Integer nextGradeCodeNum = entity.getNextGradeCodeNum();
        if (nextGradeCodeNum != null) {
            // nextGradeCodeNum at ordinal 52 binds at index 53; shifting any single index would
            // write a value into its neighbour's column.
            stmt.bindLong(53, nextGradeCodeNum);
        }
 
        Integer gradeMemberBenefitNum = entity.getGradeMemberBenefitNum();
        if (gradeMemberBenefitNum != null) {
            stmt.bindLong(54, gradeMemberBenefitNum);
        }
 
        String gradeMemberBenefitSummary = entity.getGradeMemberBenefitSummary();
        if (gradeMemberBenefitSummary != null) {
            stmt.bindString(55, gradeMemberBenefitSummary);
        }
 
        Integer isOfficial = entity.getIsOfficial();
        if (isOfficial != null) {
            stmt.bindLong(56, isOfficial);
        }
 
        Integer isTalent = entity.getIsTalent();
        if (isTalent != null) {
            stmt.bindLong(57, isTalent);
        }
 
        Integer medalLevel = entity.getMedalLevel();
        if (medalLevel != null) {
            // Index 58 for ordinal 57 is the last binding. By this point each of the 58 columns is
            // either bound or, through clearBindings, NULL.
            stmt.bindLong(58, medalLevel);
        }
    }

    /**
     * Same binding sequence as the DatabaseStatement overload, used when greenDAO works on
     * Android's SQLiteStatement directly. Any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Cleared for the same reason as in the other overload: a reused statement must not carry
        // values from the entity bound before.
        stmt.clearBindings();
 
        Long uid = entity.getUid();
        if (uid != null) {
            // uid goes to index 1 here as well, and is left unbound when null so that SQLite
            // assigns the rowid.
            stmt.bindLong(1, uid);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            // The same ordinal-plus-one rule applies: age at ordinal 5 binds at index 6.
            stmt.bindLong(6, age);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(7, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(10, constellation);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(11, signature);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(13, level);
        }
 
        Integer obi = entity.getObi();
        if (obi != null) {
            stmt.bindLong(14, obi);
        }
 
        Integer experience = entity.getExperience();
        if (experience != null) {
            stmt.bindLong(15, experience);
        }
 
        String tail = entity.getTail();
        if (tail != null) {
            stmt.bindString(16, tail);
        }
 
        String wallpaper = entity.getWallpaper();
        if (wallpaper != null) {
            stmt.bindString(17, wallpaper);
        }
 
        Integer group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindLong(18, group_id);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(19, group_name);
        }
 
        Integer sign = entity.getSign();
        if (sign != null) {
            stmt.bindLong(20, sign);
        }
 
        Integer following = entity.getFollowing();
        if (following != null) {
            stmt.bindLong(21, following);
        }
 
        Integer followed = entity.getFollowed();
        if (followed != null) {
            stmt.bindLong(22, followed);
        }
 
        Integer views = entity.getViews();
        if (views != null) {
            stmt.bindLong(23, views);
        }
 
        Integer threads = entity.getThreads();
        if (threads != null) {
            stmt.bindLong(24, threads);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(25, levelName);
        }
 
        Integer isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(26, isVip);
        }
 
        Integer wallpaperId = entity.getWallpaperId();
        if (wallpaperId != null) {
            stmt.bindLong(27, wallpaperId);
        }
 
        Integer privateAt = entity.getPrivateAt();
        if (privateAt != null) {
            stmt.bindLong(28, privateAt);
        }
 
        Integer privateMsg = entity.getPrivateMsg();
        if (privateMsg != null) {
            stmt.bindLong(29, privateMsg);
        }
 
        Integer relation = entity.getRelation();
        if (relation != null) {
            stmt.bindLong(30, relation);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(31, sid);
        }
 
        String isSigned = entity.getIsSigned();
        if (isSigned != null) {
            stmt.bindString(32, isSigned);
        }
 
        Integer visitor = entity.getVisitor();
        if (visitor != null) {
            stmt.bindLong(33, visitor);
        }
 
        Long ssoid = entity.getSsoid();
        if (ssoid != null) {
            stmt.bindLong(34, ssoid);
        }
 
        Integer saveDay = entity.getSaveDay();
        if (saveDay != null) {
            // saveDay at ordinal 34 binds at index 35, matching the DatabaseStatement overload.
            stmt.bindLong(35, saveDay);
        }
 
        Boolean hasModifyNickName = entity.getHasModifyNickName();
        if (hasModifyNickName != null) {
            // Uses the same 1/0 encoding as the other overload, so both paths store the same value
            // for the flag.
            stmt.bindLong(36, hasModifyNickName ? 1L: 0L);
        }
 
        String thread_tail = entity.getThread_tail();
        if (thread_tail != null) {
            stmt.bindString(37, thread_tail);
        }
 
        String group_icon = entity.getGroup_icon();
        if (group_icon != null) {
            stmt.bindString(38, group_icon);
        }
 
        Integer convert_credits = entity.getConvert_credits();
        if (convert_credits != null) {
            stmt.bindLong(39, convert_credits);
        }
 
        Integer collection = entity.getCollection();
        if (collection != null) {
            stmt.bindLong(40, collection);
        }
 
        Integer black = entity.getBlack();
        if (black != null) {
            stmt.bindLong(41, black);
        }
 
        Integer album = entity.getAlbum();
        if (album != null) {
            stmt.bindLong(42, album);
        }
 
        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(43, flag);
        }
 
        String gradeCode = entity.getGradeCode();
        if (gradeCode != null) {
            stmt.bindString(44, gradeCode);
        }
 
        Integer amount = entity.getAmount();
        if (amount != null) {
            stmt.bindLong(45, amount);
        }
 
        Integer totalGain = entity.getTotalGain();
        if (totalGain != null) {
            stmt.bindLong(46, totalGain);
        }
 
        Integer totalConsume = entity.getTotalConsume();
        if (totalConsume != null) {
            stmt.bindLong(47, totalConsume);
        }
 
        Integer gradeChangeTime = entity.getGradeChangeTime();
        if (gradeChangeTime != null) {
            stmt.bindLong(48, gradeChangeTime);
        }
 
        Integer createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(49, createTime);
        }
 
        Integer updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(50, updateTime);
        }
 
        String memberStatus = entity.getMemberStatus();
        if (memberStatus != null) {
            stmt.bindString(51, memberStatus);
        }
 
        String nextGradeCode = entity.getNextGradeCode();
        if (nextGradeCode != null) {
            stmt.bindString(52, nextGradeCode);
        }
 
        Integer nextGradeCodeNum = entity.getNextGradeCodeNum();
        if (nextGradeCodeNum != null) {
            stmt.bindLong(53, nextGradeCodeNum);
        }
 
        Integer gradeMemberBenefitNum = entity.getGradeMemberBenefitNum();
        if (gradeMemberBenefitNum != null) {
            stmt.bindLong(54, gradeMemberBenefitNum);
        }
 
        String gradeMemberBenefitSummary = entity.getGradeMemberBenefitSummary();
        if (gradeMemberBenefitSummary != null) {
            stmt.bindString(55, gradeMemberBenefitSummary);
        }
 
        Integer isOfficial = entity.getIsOfficial();
        if (isOfficial != null) {
            stmt.bindLong(56, isOfficial);
        }
 
        Integer isTalent = entity.getIsTalent();
        if (isTalent != null) {
            stmt.bindLong(57, isTalent);
        }
 
        Integer medalLevel = entity.getMedalLevel();
        if (medalLevel != null) {
            // Last binding at index 58, mirroring the other overload.
            stmt.bindLong(58, medalLevel);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when it is NULL. The offset
        // lets the UID column sit anywhere in a wider cursor, for example one where these columns
        // follow another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new UserInfo from one cursor row, reading column offset + n for ordinal n. With
     * offset 3, for example, uid comes from cursor column 3 and medalLevel from column 60.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally in ordinal order, 0 to 57. Each is null when its
        // column is NULL and is otherwise read with the getter matching its Java type: getString
        // for String, getInt for Integer, getLong for Long.
        UserInfo entity = new UserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // province
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // city
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // constellation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // signature
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // level
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // obi
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // experience
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // tail
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // wallpaper
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // group_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // group_name
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // sign
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // following
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // followed
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // views
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // threads
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // levelName
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // isVip
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // wallpaperId
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // privateAt
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // privateMsg
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // relation
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // sid
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // isSigned
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // visitor
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // ssoid
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // saveDay
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // hasModifyNickName
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // thread_tail
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // group_icon
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // convert_credits
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // collection
            cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40), // black
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // album
            cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42), // flag
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // gradeCode
            cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44), // amount
            cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45), // totalGain
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // totalConsume
            cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47), // gradeChangeTime
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // createTime
            cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49), // updateTime
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // memberStatus
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // nextGradeCode
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // nextGradeCodeNum
            cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53), // gradeMemberBenefitNum
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // gradeMemberBenefitSummary
            cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55), // isOfficial
            cursor.isNull(offset + 56) ? null : cursor.getInt(offset + 56), // isTalent
            cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57) // medalLevel
        );
        // NULL columns arrive as null fields, not as 0 or empty strings, so callers must expect
        // nulls in any field.
        return entity;
    }
     
    /**
     * Refills an existing entity in place from a cursor row, using the same offset and ordinal
     * rules as the overload that constructs a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Every setter is called, passing null for NULL columns, so no field keeps a value it held
        // before the refresh.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt returns the stored INTEGER as a Java int, which is boxed for the Integer setter.
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setProvince(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConstellation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSignature(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLevel(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setObi(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setExperience(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWallpaper(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // group_id is read from offset + 17, the same ordinal at which bindValues wrote it to
        // index 18.
        entity.setGroup_id(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setGroup_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSign(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFollowing(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFollowed(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setViews(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setThreads(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setLevelName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsVip(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setWallpaperId(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setPrivateAt(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setPrivateMsg(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setRelation(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setSid(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // isSigned is read with getString to match its TEXT column and String type.
        entity.setIsSigned(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setVisitor(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        // ssoid uses getLong to match its Long type and the bindLong write.
        entity.setSsoid(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setSaveDay(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        // The Boolean is rebuilt from the stored integer: a stored 1 reads as true, 0 reads as
        // false, and any other non-zero value also reads as true.
        entity.setHasModifyNickName(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setThread_tail(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setGroup_icon(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setConvert_credits(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setCollection(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setBlack(cursor.isNull(offset + 40) ? null : cursor.getInt(offset + 40));
        entity.setAlbum(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setFlag(cursor.isNull(offset + 42) ? null : cursor.getInt(offset + 42));
        entity.setGradeCode(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setAmount(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        entity.setTotalGain(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
        entity.setTotalConsume(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        entity.setGradeChangeTime(cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47));
        // createTime is read as an int like the other Integer fields, from offset + 48.
        entity.setCreateTime(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setUpdateTime(cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49));
        entity.setMemberStatus(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setNextGradeCode(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setNextGradeCodeNum(cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52));
        entity.setGradeMemberBenefitNum(cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53));
        entity.setGradeMemberBenefitSummary(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setIsOfficial(cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55));
        entity.setIsTalent(cursor.isNull(offset + 56) ? null : cursor.getInt(offset + 56));
        // The last column is at offset + 57, matching the final ordinal.
        entity.setMedalLevel(cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Because UID is the INTEGER PRIMARY
     * KEY, that row id is the UID itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Writing it back means an entity inserted with a null uid that SQLite assigns, say, 7
        // afterwards reports uid 7, and hasKey then returns true.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields null rather than an exception. A non-null entity whose uid is unset
        // also yields null, so a null result covers both cases.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, there is no null check here, so entity must be non-null. Returns true
        // once uid is set, whether the caller assigned it or it was copied back after an insert.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that UserInfo rows may be changed through the DAO's
        // update methods, not only inserted and deleted.
        return true;
    }
    
}
