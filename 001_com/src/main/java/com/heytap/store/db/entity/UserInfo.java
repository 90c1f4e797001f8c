/*
 * Holds a user profile as a flat set of nullable boxed fields, filled either from the protobuf
 * User message by convertPbUserToUserInfo or from an Android Parcel. The converter starts from the
 * empty constructor and copies proto fields through the setters. Along the way it renames a few,
 * takes group data from the first entry of the groups list and defaults black and flag to 0.
 * writeToParcel and the Parcel constructor share one fixed field order, and that lets CREATOR
 * rebuild the object after it crosses Android component boundaries. Beyond that the class keeps no
 * shared state and applies no checks, and its getters and setters just read and write the fields.
 */
package com.heytap.store.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.heytap.store.protobuf.User;
import com.heytap.store.util.LogUtil;

/**
 * Every field is a boxed type, so null stands for a value the source never supplied; a Parcel
 * round trip keeps those nulls because writeValue and writeString both record them.
 */
public class UserInfo implements Parcelable {

    public static final int NAGATIVE_CONST = 0;
    public static final int POSITIVE_CONST = 1;

    /**
     * Set by convertPbUserToUserInfo from the proto uid through longValue, and written first to
     * the Parcel; it is the only field the single-argument constructor fills.
     */
    private Long uid; //用户id
    private String account;  //金普用户username
    private String username;  //用户username，会改变
    private String nickname;  //用户昵称
    private String gender;    //用户gender
    private Integer age;      //用户年龄
    private String province;  //用户所在省
    private String city;      //用户所在市
    private String birthday; //生日
    private String constellation;  //星座
    private String signature;      //个性签名
    private String avatar;         // 用户头像地址
    private Integer level;         //社区等级
    private Integer obi;           //金普币数量
    /**
     * Filled from the proto field integral, not from a field of the same name, so the two names
     * refer to one number when tracing data back to the message.
     */
    private Integer experience;         //经验值
    private String tail;           //尾巴
    private String wallpaper;      //个人中心，背景图片
    /**
     * Taken from the id of the first entry in the proto groups list; stays null when that list is
     * null or empty.
     */
    private Integer group_id;      //用户组ID
    /**
     * Name of the same first group that supplies group_id; compare levelName, which comes from the
     * proto's top-level group_name instead.
     */
    private String group_name;     //用户组名称
    /**
     * Copied only when the proto sign is non-null; otherwise it keeps the null of a fresh object.
     */
    private Integer sign;          //签到状态
    /**
     * Filled from the proto field follower.
     */
    private Integer following;     //已经关注的博主id
    private Integer followed;      //被关注的博主id
    private Integer views;         //用户主页被访问的次数 访问量
    private Integer threads;       //用户发布主题数
    /**
     * Filled from the proto's own group_name field, so it can differ from this class's group_name,
     * which comes from the groups list.
     */
    private String levelName;      //用户等级名称
    private Integer isVip;         //用户是否是会员
    private Integer wallpaperId;
    private Integer privateAt;
    private Integer privateMsg;
    private Integer relation;
    /**
     * sid and isSigned are written and read after medalLevel near the end of the Parcel layout,
     * not beside their neighbours here, so that position must be kept if the order is edited.
     */
    private String sid;
    private String isSigned;
    private Integer visitor;
    private Long ssoid;  // 用户SSOID
    private Integer saveDay;
    /**
     * Derived, not copied: true only when the proto has_nickname is non-null and above zero, so 3
     * gives true while 0, a negative number or null give false.
     */
    private Boolean hasModifyNickName;//是否修改过昵称
    private String thread_tail; //帖子签名
    private String group_icon; //用户组图标
    private Integer convert_credits; //可转换积分
    private Integer collection; //主题收藏数量
    /**
     * Defaults to 0 when the proto black is null, so a converted object never holds null here,
     * while a parceled or hand-built one still can.
     */
    private Integer black; //黑名单数量
    private Integer album;
    /**
     * Defaults to 0 for a null proto flag, the same way as black.
     */
    private Integer flag;
    private String gradeCode;
    private Integer amount;
    private Integer totalGain;
    private Integer totalConsume;
    private Integer gradeChangeTime;
    private Integer createTime;
    private Integer updateTime;

    private String memberStatus;
    private String nextGradeCode;
    private Integer nextGradeCodeNum;
    private Integer gradeMemberBenefitNum;
    private String gradeMemberBenefitSummary;
    /**
     * Written and read last in the Parcel layout, after hasModifyNickName.
     */
    private Integer arePraise;
    private Integer isOfficial;
    private Integer isTalent;// 是否是达人 1 表示是达人  其他表示不是
    private Integer medalLevel;// 1 表示勋章，0 表示达人

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; createFromParcel
     * defers to the protected Parcel constructor so the read order lives in one place.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        // Returns an array of the given size whose slots are all null, as the framework expects
        // when unmarshalling typed arrays.
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Leaves every other field null, including the counters that the converter would otherwise
     * default to 0.
     */
    public UserInfo(Long uid) {
        this.uid = uid;
    }

    /**
     * Builds a new object from the proto message. user must be non-null and so must user.uid,
     * since longValue is called on it and a null throws NullPointerException. Other fields pass
     * through as they come, nulls included, except the renamed, group-derived and defaulted ones
     * noted below. The result is always a fresh instance.
     */
    @NonNull
    public static UserInfo convertPbUserToUserInfo(User user){
        // Starts from the no-argument constructor, so any field not set below stays null.
        UserInfo userInfoEntity = new UserInfo();
        userInfoEntity.setUid(user.uid.longValue());
        userInfoEntity.setAccount(user.account);
        userInfoEntity.setUsername(user.username);
        userInfoEntity.setNickname(user.nickname);
        userInfoEntity.setGender(user.gender);
        // Age, location and profile text fields are copied straight from the proto under the same
        // names, nulls included.
        userInfoEntity.setAge(user.age);
        userInfoEntity.setProvince(user.province);
        userInfoEntity.setCity(user.city);
        userInfoEntity.setBirthday(user.birthday);
        userInfoEntity.setConstellation(user.constellation);
        userInfoEntity.setSignature(user.signature);
        userInfoEntity.setAvatar(user.avatar);
        userInfoEntity.setLevel(user.level);
        userInfoEntity.setObi(user.obi);
        // The proto's integral becomes experience here.
        userInfoEntity.setExperience(user.integral);
        userInfoEntity.setTail(user.tail);
        userInfoEntity.setWallpaper(user.wallpaper);
        userInfoEntity.setViews(user.views);
        userInfoEntity.setThreads(user.threads);
        // levelName takes the proto's group_name, while this object's own group_name comes from
        // the groups list below.
        userInfoEntity.setLevelName(user.group_name);
        userInfoEntity.setPrivateAt(user.private_at);
        userInfoEntity.setPrivateMsg(user.private_msg);

        // Only the first group counts: with groups [{id 7, name A}, {id 9, name B}] the result
        // holds group_id 7 and group_name A, and a null or empty list leaves both null.
        if (user.groups != null && user.groups.size() > 0) {
            userInfoEntity.setGroup_id(user.groups.get(0).id);
        }

        // Repeats the same guard so group_name reads from the same first entry as group_id.
        if (user.groups != null && user.groups.size() > 0) {
            userInfoEntity.setGroup_name(user.groups.get(0).name);
        }

        // Skipping a null sign has the same effect as copying it onto this fresh object; both
        // leave sign null.
        if (user.sign != null) {
            userInfoEntity.setSign(user.sign);
        }

        // following is filled from the proto's follower, while followed maps to the field of the
        // same name.
        userInfoEntity.setFollowing(user.follower);
        userInfoEntity.setFollowed(user.followed);
        userInfoEntity.setIsVip(user.is_vip);
        userInfoEntity.setWallpaperId(user.wallpaperId);
        userInfoEntity.setRelation(user.relation);
        userInfoEntity.setSid(user.sid);
        userInfoEntity.setVisitor(user.visitor);
        userInfoEntity.setSsoid(user.ssoid);
        // The null check runs first so the comparison never unboxes null; has_nickname 1 gives
        // true, while 0, negatives or null give false.
        userInfoEntity.setHasModifyNickName(user.has_nickname != null && user.has_nickname > 0);
        userInfoEntity.setThread_tail(user.thread_tail);
        userInfoEntity.setGroup_icon(user.group_icon);
        userInfoEntity.setConvert_credits(user.convert_credits);
        userInfoEntity.setCollection(user.collection);
        // black and flag fall back to 0 when the proto leaves them null; a value such as 5 passes
        // through unchanged.
        userInfoEntity.setBlack(user.black == null ? 0 :user.black);
        userInfoEntity.setAlbum(user.album);
        userInfoEntity.setFlag(user.flag == null ? 0 :user.flag);
        // Grade, membership and benefit fields are copied one to one under matching names, with no
        // defaults.
        userInfoEntity.setGradeCode(user.gradeCode);
        userInfoEntity.setAmount(user.amount);
        userInfoEntity.setTotalGain(user.totalGain);
        userInfoEntity.setTotalConsume(user.totalConsume);
        userInfoEntity.setGradeChangeTime(user.gradeChangeTime);
        userInfoEntity.setCreateTime(user.createTime);
        userInfoEntity.setUpdateTime(user.updateTime);
        userInfoEntity.setMemberStatus(user.memberStatus);
        userInfoEntity.setNextGradeCode(user.nextGradeCode);
        userInfoEntity.setNextGradeCodeNum(user.nextGradeCodeNum);
        userInfoEntity.setGradeMemberBenefitNum(user.gradeMemberBenefitNum);
        userInfoEntity.setGradeMemberBenefitSummary(user.gradeMemberBenefitSummary);
        userInfoEntity.setArePraise(user.arePraise);
        userInfoEntity.setIsOfficial(user.isOfficial);
        userInfoEntity.setIsTalent(user.isTalent);
        userInfoEntity.setMedalLevel(user.medalLevel);
        // Logs the copied isTalent value through LogUtil.d; the returned object is the same
        // whether or not anything is printed.
        LogUtil.d("","set user user.isTalent" +user.isTalent);

        return userInfoEntity;

    }



    /**
     * The getters return the stored boxed values as they are, so callers must handle null for any
     * field the source did not fill; unboxing a null Integer into an int throws
     * NullPointerException.
     */
    public String getAccount() {
        return this.account;
    }

    public Integer getAge() {
        return this.age;
    }

    public Integer getAlbum() {
        return this.album;
    }

    public Integer getAmount() {
        return this.amount;
    }

    public Integer getArePraise() {
        return this.arePraise;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBirthday() {
        return this.birthday;
    }

    /**
     * Returns 0 rather than null for an object built by convertPbUserToUserInfo from a proto with
     * no black value.
     */
    public Integer getBlack() {
        return this.black;
    }

    public String getCity() {
        return this.city;
    }

    public Integer getCollection() {
        return this.collection;
    }

    public String getConstellation() {
        return this.constellation;
    }

    public Integer getConvert_credits() {
        return this.convert_credits;
    }

    public Integer getCreateTime() {
        return this.createTime;
    }

    /**
     * Holds the proto's integral value when the object came from convertPbUserToUserInfo.
     */
    public Integer getExperience() {
        return this.experience;
    }

    public Integer getFlag() {
        return this.flag;
    }

    public Integer getFollowed() {
        return this.followed;
    }

    /**
     * Holds the proto's follower value when built by the converter.
     */
    public Integer getFollowing() {
        return this.following;
    }

    public String getGender() {
        return this.gender;
    }

    public Integer getGradeChangeTime() {
        return this.gradeChangeTime;
    }

    public String getGradeCode() {
        return this.gradeCode;
    }

    public Integer getGradeMemberBenefitNum() {
        return this.gradeMemberBenefitNum;
    }

    public String getGradeMemberBenefitSummary() {
        return this.gradeMemberBenefitSummary;
    }

    public String getGroup_icon() {
        return this.group_icon;
    }

    /**
     * Comes from the first proto group, so it is null for a converted user with no groups.
     */
    public Integer getGroup_id() {
        return this.group_id;
    }

    public String getGroup_name() {
        return this.group_name;
    }

    /**
     * Never null after conversion, but null for objects from the empty or single-argument
     * constructor until it is set.
     */
    public Boolean getHasModifyNickName() {
        return this.hasModifyNickName;
    }

    public Integer getIsOfficial() {
        return this.isOfficial;
    }

    public String getIsSigned() {
        return this.isSigned;
    }

    public Integer getIsTalent() {
        return this.isTalent;
    }

    public Integer getIsVip() {
        return this.isVip;
    }

    public Integer getLevel() {
        return this.level;
    }

    /**
     * Returns the proto's top-level group_name after conversion.
     */
    public String getLevelName() {
        return this.levelName;
    }

    public Integer getMedalLevel() {
        return this.medalLevel;
    }

    public String getMemberStatus() {
        return this.memberStatus;
    }

    public String getNextGradeCode() {
        return this.nextGradeCode;
    }

    public Integer getNextGradeCodeNum() {
        return this.nextGradeCodeNum;
    }

    public String getNickname() {
        return this.nickname;
    }

    public Integer getObi() {
        return this.obi;
    }

    public Integer getPrivateAt() {
        return this.privateAt;
    }

    public Integer getPrivateMsg() {
        return this.privateMsg;
    }

    public String getProvince() {
        return this.province;
    }

    public Integer getRelation() {
        return this.relation;
    }

    public Integer getSaveDay() {
        return this.saveDay;
    }

    public String getSid() {
        return this.sid;
    }

    public Integer getSign() {
        return this.sign;
    }

    public String getSignature() {
        return this.signature;
    }

    public Long getSsoid() {
        return this.ssoid;
    }

    public String getTail() {
        return this.tail;
    }

    public String getThread_tail() {
        return this.thread_tail;
    }

    public Integer getThreads() {
        return this.threads;
    }

    public Integer getTotalConsume() {
        return this.totalConsume;
    }

    public Integer getTotalGain() {
        return this.totalGain;
    }

    public Long getUid() {
        return this.uid;
    }

    public Integer getUpdateTime() {
        return this.updateTime;
    }

    public String getUsername() {
        return this.username;
    }

    public Integer getViews() {
        return this.views;
    }

    public Integer getVisitor() {
        return this.visitor;
    }

    public String getWallpaper() {
        return this.wallpaper;
    }

    public Integer getWallpaperId() {
        return this.wallpaperId;
    }

    /**
     * The setters store the given value with no check, so null, zero and negative values are all
     * kept; the converter relies on them to fill a fresh object.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAlbum(Integer album) {
        this.album = album;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setArePraise(Integer arePraise) {
        this.arePraise = arePraise;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlack(Integer black) {
        this.black = black;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setConvert_credits(Integer convert_credits) {
        this.convert_credits = convert_credits;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setFollowed(Integer followed) {
        this.followed = followed;
    }

    public void setFollowing(Integer following) {
        this.following = following;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGradeChangeTime(Integer gradeChangeTime) {
        this.gradeChangeTime = gradeChangeTime;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeMemberBenefitNum(Integer gradeMemberBenefitNum) {
        this.gradeMemberBenefitNum = gradeMemberBenefitNum;
    }

    public void setGradeMemberBenefitSummary(String gradeMemberBenefitSummary) {
        this.gradeMemberBenefitSummary = gradeMemberBenefitSummary;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public void setGroup_id(Integer group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Accepts null, which writeValue later keeps through a Parcel round trip.
     */
    public void setHasModifyNickName(Boolean hasModifyNickName) {
        this.hasModifyNickName = hasModifyNickName;
    }

    public void setIsOfficial(Integer isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public void setIsTalent(Integer isTalent) {
        this.isTalent = isTalent;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMedalLevel(Integer medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setNextGradeCode(String nextGradeCode) {
        this.nextGradeCode = nextGradeCode;
    }

    public void setNextGradeCodeNum(Integer nextGradeCodeNum) {
        this.nextGradeCodeNum = nextGradeCodeNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setObi(Integer obi) {
        this.obi = obi;
    }

    public void setPrivateAt(Integer privateAt) {
        this.privateAt = privateAt;
    }

    public void setPrivateMsg(Integer privateMsg) {
        this.privateMsg = privateMsg;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public void setSaveDay(Integer saveDay) {
        this.saveDay = saveDay;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSign(Integer sign) {
        this.sign = sign;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSsoid(Long ssoid) {
        this.ssoid = ssoid;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public void setThread_tail(String thread_tail) {
        this.thread_tail = thread_tail;
    }

    public void setThreads(Integer threads) {
        this.threads = threads;
    }

    public void setTotalConsume(Integer totalConsume) {
        this.totalConsume = totalConsume;
    }

    public void setTotalGain(Integer totalGain) {
        this.totalGain = totalGain;
    }

    /**
     * Replaces the identity the object was built with; the converter calls it with the unboxed
     * proto uid.
     */
    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(Integer updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public void setVisitor(Integer visitor) {
        this.visitor = visitor;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setWallpaperId(Integer wallpaperId) {
        this.wallpaperId = wallpaperId;
    }



    /**
     * Assigns each argument to the field of the same name with no defaults or checks, so the
     * converter's null handling does not apply here; black and flag, for example, stay null if
     * passed null.
     */
    public UserInfo(Long uid, String account, String username, String nickname, String gender, Integer age, String province, String city, String birthday, String constellation, String signature, String avatar, Integer level, Integer obi, Integer experience, String tail, String wallpaper, Integer group_id, String group_name, Integer sign, Integer following, Integer followed, Integer views, Integer threads, String levelName, Integer isVip, Integer wallpaperId, Integer privateAt, Integer privateMsg, Integer relation, String sid, String isSigned, Integer visitor, Long ssoid, Integer saveDay, Boolean hasModifyNickName, String thread_tail, String group_icon, Integer convert_credits, Integer collection, Integer black, Integer album, Integer flag, String gradeCode, Integer amount, Integer totalGain, Integer totalConsume, Integer gradeChangeTime, Integer createTime, Integer updateTime, String memberStatus, String nextGradeCode, Integer nextGradeCodeNum, Integer gradeMemberBenefitNum, String gradeMemberBenefitSummary, Integer isOfficial, Integer isTalent, Integer medalLevel) {
        this.uid = uid;
        this.account = account;
        this.username = username;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.province = province;
        this.city = city;
        this.birthday = birthday;
        this.constellation = constellation;
        this.signature = signature;
        this.avatar = avatar;
        this.level = level;
        this.obi = obi;
        this.experience = experience;
        this.tail = tail;
        this.wallpaper = wallpaper;
        this.group_id = group_id;
        this.group_name = group_name;
        this.sign = sign;
        this.following = following;
        this.followed = followed;
        this.views = views;
        this.threads = threads;
        this.levelName = levelName;
        this.isVip = isVip;
        this.wallpaperId = wallpaperId;
        this.privateAt = privateAt;
        this.privateMsg = privateMsg;
        this.relation = relation;
        this.sid = sid;
        this.isSigned = isSigned;
        this.visitor = visitor;
        this.ssoid = ssoid;
        this.saveDay = saveDay;
        this.hasModifyNickName = hasModifyNickName;
        this.thread_tail = thread_tail;
        this.group_icon = group_icon;
        this.convert_credits = convert_credits;
        this.collection = collection;
        this.black = black;
        this.album = album;
        this.flag = flag;
        this.gradeCode = gradeCode;
        this.amount = amount;
        this.totalGain = totalGain;
        this.totalConsume = totalConsume;
        this.gradeChangeTime = gradeChangeTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.memberStatus = memberStatus;
        this.nextGradeCode = nextGradeCode;
        this.nextGradeCodeNum = nextGradeCodeNum;
        this.gradeMemberBenefitNum = gradeMemberBenefitNum;
        this.gradeMemberBenefitSummary = gradeMemberBenefitSummary;
        this.isOfficial = isOfficial;
        this.isTalent = isTalent;
        this.medalLevel = medalLevel;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. readValue returns whatever
     * boxed value or null marker writeValue recorded, and readString returns null for a null
     * written string. If the two orders drift apart, a cast throws ClassCastException or values
     * land in the wrong fields.
     */
    protected UserInfo(Parcel in) {
        uid = (Long) in.readValue(Integer.class.getClassLoader());
        account = in.readString();
        username = in.readString();
        nickname = in.readString();
        gender = in.readString();
        age = (Integer) in.readValue(Integer.class.getClassLoader());
        province = in.readString();
        city = in.readString();
        birthday = in.readString();
        constellation = in.readString();
        signature = in.readString();
        avatar = in.readString();
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        obi = (Integer) in.readValue(Integer.class.getClassLoader());
        experience = (Integer) in.readValue(Integer.class.getClassLoader());
        tail = in.readString();
        wallpaper = in.readString();
        group_id = (Integer) in.readValue(Integer.class.getClassLoader());
        group_name = in.readString();
        sign = (Integer) in.readValue(Integer.class.getClassLoader());
        following = (Integer) in.readValue(Integer.class.getClassLoader());
        followed = (Integer) in.readValue(Integer.class.getClassLoader());
        views = (Integer) in.readValue(Integer.class.getClassLoader());
        threads = (Integer) in.readValue(Integer.class.getClassLoader());
        levelName = in.readString();
        isVip = (Integer) in.readValue(Integer.class.getClassLoader());
        wallpaperId = (Integer) in.readValue(Integer.class.getClassLoader());
        privateAt = (Integer) in.readValue(Integer.class.getClassLoader());
        privateMsg = (Integer) in.readValue(Integer.class.getClassLoader());
        relation = (Integer) in.readValue(Integer.class.getClassLoader());
        // ssoid comes right after relation, matching the writer, and is read with readValue
        // because it is a nullable Long.
        ssoid = (Long) in.readValue(Long.class.getClassLoader());
        thread_tail = in.readString();
        group_icon = in.readString();
        convert_credits = (Integer) in.readValue(Integer.class.getClassLoader());
        collection = (Integer) in.readValue(Integer.class.getClassLoader());
        black = (Integer) in.readValue(Integer.class.getClassLoader());
        album = (Integer) in.readValue(Integer.class.getClassLoader());
        flag = (Integer) in.readValue(Integer.class.getClassLoader());
        gradeCode = in.readString();
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
        totalGain = (Integer) in.readValue(Integer.class.getClassLoader());
        totalConsume = (Integer) in.readValue(Integer.class.getClassLoader());
        gradeChangeTime = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Integer) in.readValue(Integer.class.getClassLoader());
        updateTime = (Integer) in.readValue(Integer.class.getClassLoader());
        memberStatus = in.readString();
        nextGradeCode = in.readString();
        nextGradeCodeNum = (Integer) in.readValue(Integer.class.getClassLoader());
        gradeMemberBenefitNum = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read with readValue, not readString, because writeToParcel writes this String with
        // writeValue; changing one side alone would break every later read.
        gradeMemberBenefitSummary = (String) in.readValue(String.class.getClassLoader());
        isOfficial = (Integer) in.readValue(Integer.class.getClassLoader());
        isTalent = (Integer) in.readValue(Integer.class.getClassLoader());
        medalLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        // sid and isSigned follow medalLevel, as in writeToParcel, not their declaration order.
        sid = in.readString();
        isSigned = in.readString();
        visitor = (Integer) in.readValue(Integer.class.getClassLoader());
        saveDay = (Integer) in.readValue(Integer.class.getClassLoader());
        hasModifyNickName = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Last value in the layout; a new field must be appended after this one in both methods,
        // or inserted at the same spot in each.
        arePraise = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the fields in a fixed order that the Parcel constructor mirrors.
     * Integer, Long and Boolean values go through writeValue so that null survives the trip, which
     * writeInt or writeLong could not carry.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeString(account);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeValue(age);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(birthday);
        dest.writeString(constellation);
        dest.writeString(signature);
        dest.writeString(avatar);
        dest.writeValue(level);
        dest.writeValue(obi);
        dest.writeValue(experience);
        dest.writeString(tail);
        dest.writeString(wallpaper);
        dest.writeValue(group_id);
        dest.writeString(group_name);
        dest.writeValue(sign);
        dest.writeValue(following);
        dest.writeValue(followed);
        dest.writeValue(views);
        dest.writeValue(threads);
        dest.writeString(levelName);
        dest.writeValue(isVip);
        dest.writeValue(wallpaperId);
        dest.writeValue(privateAt);
        dest.writeValue(privateMsg);
        dest.writeValue(relation);
        // ssoid is written after relation, out of declaration order; keep it here to match the
        // reader.
        dest.writeValue(ssoid);
        dest.writeString(thread_tail);
        dest.writeString(group_icon);
        dest.writeValue(convert_credits);
        dest.writeValue(collection);
        dest.writeValue(black);
        dest.writeValue(album);
        dest.writeValue(flag);
        dest.writeString(gradeCode);
        dest.writeValue(amount);
        dest.writeValue(totalGain);
        dest.writeValue(totalConsume);
        dest.writeValue(gradeChangeTime);
        dest.writeValue(createTime);
        dest.writeValue(updateTime);
        dest.writeString(memberStatus);
        dest.writeString(nextGradeCode);
        dest.writeValue(nextGradeCodeNum);
        dest.writeValue(gradeMemberBenefitNum);
        // Written with writeValue though it is a String, matching the readValue call in the Parcel
        // constructor.
        dest.writeValue(gradeMemberBenefitSummary);
        dest.writeValue(isOfficial);
        dest.writeValue(isTalent);
        dest.writeValue(medalLevel);
        dest.writeString(sid);
        dest.writeString(isSigned);
        dest.writeValue(visitor);
        dest.writeValue(saveDay);
        // writeValue keeps true, false and null apart for this Boolean.
        dest.writeValue(hasModifyNickName);
        dest.writeValue(arePraise);
    }

    /**
     * Leaves every field null; convertPbUserToUserInfo starts from this constructor, and a bare
     * instance has no uid until setUid is called.
     */
    public UserInfo(){}
}
