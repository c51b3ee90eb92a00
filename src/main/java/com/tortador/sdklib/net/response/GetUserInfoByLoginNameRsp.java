/*
 * Holds a user's profile as a mutable, serializable bean. The nine-argument constructor seeds
 * identity and login values, and setters fill in the remaining fields one at a time. Getters
 * return fields exactly as stored, with no validation or conversion. equals and hashCode read the
 * same set of fields, so objects that compare equal also hash equally. loginTimes is outside both
 * methods.
 */
package com.tortador.sdklib.net.response;

import java.io.Serializable;
import java.util.Objects;

/**
 * Because every field here is serialized, any BindThirdModel held in bindFacebook or bindGoogle
 * must itself be serializable, or Java serialization of this object throws
 * NotSerializableException.
 */
public class GetUserInfoByLoginNameRsp implements Serializable {
	private boolean activation;
	private String address;
	private String avatar;
	private String birthday;
	private String blackFlag;
	private String branchAddress;
	private String branchCode;
	private String branchName;
	private String branchPhone;
	private String city;
	private String clubLevel;
	private String customerId;
	private int customerType;
	/**
	 * Setting this to 0 matches the int default, so it changes nothing; getCustomerLevel returns 0
	 * until setCustomerLevel is called.
	 */
	private int customerLevel = 0;
	private String depositLevel;
	private String email;
	private String firstDepositDate;
	private String firstIdScan;
	/**
	 * KYC state: "1" approved, "0" under review, "-1" not submitted, "2"/"3" refused. Not part of
	 * equals or hashCode.
	 */
	private String firstIdStatus;
	private String firstIdType;
	private String firstName;
	private String firstNoType;
	private String gender;
	private String lastName;
	private String loginDate;
	private String loginName;
	private int loginNameFlag;
	private boolean marginSwitch;
	private String middleName;
	private String mobileNo;
	private boolean firstDepositFlag;
	private boolean firstLose;
	private String mobileNoMd5;
	private String nationality;
	private int newAccountFlag;
	private int newWalletFlag;
	private String registerMethod;
	private String occupation;
	private String officeAddress;
	private boolean onlineBet;
	private int product;
	private String postalCode;
	private String priorityLevel;
	private String promotionFlag;
	private String province;
	private String realName;
	private String registDate;
	private String secondIdScan;
	private String secondIdType;
	private String secondNoType;
	private String parentLoginName;
	/**
	 * Boxed, so it has three states: null when never set, TRUE or FALSE. Callers that unbox
	 * getSilentPhotoSwitch() directly get a NullPointerException in the null case.
	 */
	private Boolean silentPhotoSwitch;
	private String sourceOfIncome;
	private int starLevel;
	private String token;
	private String headShot;
	private boolean loginPwdFlag;
	/**
	 * Starts as the empty string rather than null, so getLastLoginDate returns "" until a setter
	 * call replaces it.
	 */
	private String lastLoginDate="";

	/**
	 * Declaring this constructor removes Java's implicit no-arg constructor, so every instance
	 * starts from these nine values. Several adjacent parameters are Strings, so the compiler
	 * cannot catch swapped arguments. The order is avatar, customerId, customerType, loginName,
	 * mobileNo, token, headShot, loginPwdFlag, parentLoginName.
	 */
	public GetUserInfoByLoginNameRsp(String avatar, String customerId,
			int customerType, String loginName, String mobileNo,
			String token,String headShot, boolean loginPwdFlag,String parentLoginName) {
		this.avatar = avatar;
		this.customerId = customerId;
		this.customerType = customerType;
		this.loginName = loginName;
		this.mobileNo = mobileNo;
		this.token = token;
		this.headShot = headShot;
		this.loginPwdFlag = loginPwdFlag;
		this.parentLoginName = parentLoginName;
	}

	/**
	 * Field initializers run before the constructor body, even when declared after it. So nickName
	 * is "" and loginTimes is -1 on every new instance.
	 */
	private String nickName="";
	/**
	 * Starts at -1 rather than 0. Because it is left out of equals and hashCode, two objects that
	 * differ only in loginTimes compare equal and share a hash code.
	 */
	private int loginTimes = -1;
	private String bio;
	/**
	 * Both bind fields take part in equals and hashCode through BindThirdModel's own equals and
	 * hashCode, so their equality rules come from that class.
	 */
	private BindThirdModel bindFacebook;
	private BindThirdModel bindGoogle;
	/**
	 * Public, unlike the other fields, so code can assign it without going through setWithdrewPwd.
	 * A direct write changes equals and hashCode just as the setter does.
	 */
	public boolean withdrewPwd;
	private boolean glife;
	/**
	 * Kept separately from firstDepositDate. Setting one leaves the other untouched, and both are
	 * compared in equals and hashed in hashCode, so they can hold different values.
	 */
	private String firstDepostDate;

	public String getAddress() {
		return address;
	}

	public String getAvatar() {
		return avatar;
	}

	public BindThirdModel getBindFacebook() {
		return bindFacebook;
	}

	public BindThirdModel getBindGoogle() {
		return bindGoogle;
	}

	public String getBio() {
		return bio;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBlackFlag() {
		return blackFlag;
	}

	public String getBranchAddress() {
		return branchAddress;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getBranchPhone() {
		return branchPhone;
	}

	public String getCity() {
		return city;
	}

	public String getClubLevel() {
		return clubLevel;
	}

	public String getCustomerId() {
		return customerId;
	}

	public int getCustomerLevel() {
		return customerLevel;
	}

	public int getCustomerType() {
		return customerType;
	}

	public String getDepositLevel() {
		return depositLevel;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstDepositDate() {
		return firstDepositDate;
	}

	/**
	 * Returns firstDepostDate, not firstDepositDate; getFirstDepositDate reads the other field.
	 */
	public String getFirstDepostDate() {
		return firstDepostDate;
	}

	public String getFirstIdScan() {
		return firstIdScan;
	}

	public String getFirstIdStatus() {
		return firstIdStatus;
	}

	/**
	 * Changing this value never affects equals or hashCode, so it can be updated while the object
	 * sits in a hash-based collection.
	 */
	public void setFirstIdStatus(String firstIdStatus) {
		this.firstIdStatus = firstIdStatus;
	}

	public String getFirstIdType() {
		return firstIdType;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getFirstNoType() {
		return firstNoType;
	}

	public String getGender() {
		return gender;
	}

	public String getHeadShot() {
		return headShot;
	}

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLoginDate() {
		return loginDate;
	}

	public String getLoginName() {
		return loginName;
	}

	public int getLoginNameFlag() {
		return loginNameFlag;
	}

	/**
	 * Returns -1 when setLoginTimes has never been called, since that is the field's initial
	 * value.
	 */
	public int getLoginTimes() {
		return loginTimes;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getMobileNoMd5() {
		return mobileNoMd5;
	}

	public String getNationality() {
		return nationality;
	}

	public int getNewAccountFlag() {
		return newAccountFlag;
	}

	public int getNewWalletFlag() {
		return newWalletFlag;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getOfficeAddress() {
		return officeAddress;
	}

	public String getParentLoginName() {
		return parentLoginName;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getPriorityLevel() {
		return priorityLevel;
	}

	public int getProduct() {
		return product;
	}

	public String getPromotionFlag() {
		return promotionFlag;
	}

	public String getProvince() {
		return province;
	}

	public String getRealName() {
		return realName;
	}

	public String getRegistDate() {
		return registDate;
	}

	public String getRegisterMethod() {
		return registerMethod;
	}

	public String getSecondIdScan() {
		return secondIdScan;
	}

	public String getSecondIdType() {
		return secondIdType;
	}

	public String getSecondNoType() {
		return secondNoType;
	}

	/**
	 * May return null when the value was never set.
	 */
	public Boolean getSilentPhotoSwitch() {
		return silentPhotoSwitch;
	}

	public String getSourceOfIncome() {
		return sourceOfIncome;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Objects.hash boxes every primitive and allocates one varargs array per call, so this costs
	 * more than a hand-rolled hash. The fields it covers must stay in step with equals: a field
	 * added to one and not the other breaks the rule that equal objects hash equally.
	 */
	@Override
	public int hashCode() {
		// Order matters only to the resulting number, not to correctness. Null references hash as
		// 0 inside Objects.hash. Any setter on a field in this list changes the hash, so an object
		// mutated after insertion into a HashMap key or HashSet is no longer found there.
		return Objects.hash(activation, address, avatar, birthday, blackFlag,
				branchAddress, branchCode, branchName, branchPhone, city,
				clubLevel, customerId, customerType, customerLevel,
				depositLevel, email, firstDepositDate, firstIdScan,
				firstIdType, firstName, firstNoType, gender, lastName,
				loginDate, loginName, loginNameFlag, marginSwitch, middleName,
				mobileNo,firstDepositFlag,firstLose,mobileNoMd5, nationality, newAccountFlag, newWalletFlag, registerMethod,occupation,officeAddress,onlineBet,product,postalCode,priorityLevel,
				promotionFlag, province, realName, registDate, secondIdScan,
				secondIdType, secondNoType,parentLoginName,silentPhotoSwitch, sourceOfIncome, starLevel, withdrewPwd, token, headShot, lastLoginDate, nickName,bio,glife,bindFacebook,bindGoogle,firstDepostDate
				,loginPwdFlag);
	}

	public boolean isActivation() {
		return activation;
	}

	public boolean isFirstDepositFlag() {
		return firstDepositFlag;
	}

	public boolean isFirstLose() {
		return firstLose;
	}

	public boolean isGlife() {
		return glife;
	}

	public boolean isLoginPwdFlag() {
		return loginPwdFlag;
	}

	public boolean isMarginSwitch() {
		return marginSwitch;
	}

	public boolean isOnlineBet() {
		return onlineBet;
	}

	/**
	 * Reads the same public field that outside code can write directly.
	 */
	public boolean isWithdrewPwd() {
		return withdrewPwd;
	}

	public void setActivation(boolean activation) {
		this.activation = activation;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBindFacebook(BindThirdModel bindFacebook) {
		this.bindFacebook = bindFacebook;
	}

	public void setBindGoogle(BindThirdModel bindGoogle) {
		this.bindGoogle = bindGoogle;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBlackFlag(String blackFlag) {
		this.blackFlag = blackFlag;
	}

	public void setBranchAddress(String branchAddress) {
		this.branchAddress = branchAddress;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setBranchPhone(String branchPhone) {
		this.branchPhone = branchPhone;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClubLevel(String clubLevel) {
		this.clubLevel = clubLevel;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * customerLevel is compared in equals and hashed, so calling this changes both results for
	 * later calls.
	 */
	public void setCustomerLevel(int customerLevel) {
		this.customerLevel = customerLevel;
	}

	public void setCustomerType(int customerType) {
		this.customerType = customerType;
	}

	public void setDepositLevel(String depositLevel) {
		this.depositLevel = depositLevel;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstDepositDate(String firstDepositDate) {
		this.firstDepositDate = firstDepositDate;
	}

	public void setFirstDepositFlag(boolean firstDepositFlag) {
		this.firstDepositFlag = firstDepositFlag;
	}

	/**
	 * Writes only firstDepostDate; setFirstDepositDate writes the separate firstDepositDate field.
	 */
	public void setFirstDepostDate(String firstDepostDate) {
		this.firstDepostDate = firstDepostDate;
	}

	public void setFirstIdScan(String firstIdScan) {
		this.firstIdScan = firstIdScan;
	}

	public void setFirstIdType(String firstIdType) {
		this.firstIdType = firstIdType;
	}

	public void setFirstLose(boolean firstLose) {
		this.firstLose = firstLose;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFirstNoType(String firstNoType) {
		this.firstNoType = firstNoType;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGlife(boolean glife) {
		this.glife = glife;
	}

	public void setHeadShot(String headShot) {
		this.headShot = headShot;
	}

	/**
	 * Passing null replaces the empty-string default, so getLastLoginDate can then return null.
	 * Equality still works because equals compares this field with Objects.equals.
	 */
	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginNameFlag(int loginNameFlag) {
		this.loginNameFlag = loginNameFlag;
	}

	public void setLoginPwdFlag(boolean loginPwdFlag) {
		this.loginPwdFlag = loginPwdFlag;
	}

	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	public void setMarginSwitch(boolean marginSwitch) {
		this.marginSwitch = marginSwitch;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setMobileNoMd5(String mobileNoMd5) {
		this.mobileNoMd5 = mobileNoMd5;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public void setNewAccountFlag(int newAccountFlag) {
		this.newAccountFlag = newAccountFlag;
	}

	public void setNewWalletFlag(int newWalletFlag) {
		this.newWalletFlag = newWalletFlag;
	}

	/**
	 * As with lastLoginDate, a null argument overrides the "" default. equals treats null and ""
	 * as different, so an object with null is not equal to a fresh one.
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setOfficeAddress(String officeAddress) {
		this.officeAddress = officeAddress;
	}

	public void setOnlineBet(boolean onlineBet) {
		this.onlineBet = onlineBet;
	}

	public void setParentLoginName(String parentLoginName) {
		this.parentLoginName = parentLoginName;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setPriorityLevel(String priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	public void setProduct(int product) {
		this.product = product;
	}

	public void setPromotionFlag(String promotionFlag) {
		this.promotionFlag = promotionFlag;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public void setRegisterMethod(String registerMethod) {
		this.registerMethod = registerMethod;
	}

	public void setSecondIdScan(String secondIdScan) {
		this.secondIdScan = secondIdScan;
	}

	public void setSecondIdType(String secondIdType) {
		this.secondIdType = secondIdType;
	}

	public void setSecondNoType(String secondNoType) {
		this.secondNoType = secondNoType;
	}

	/**
	 * Accepts null, which equals treats as different from both TRUE and FALSE.
	 */
	public void setSilentPhotoSwitch(Boolean silentPhotoSwitch) {
		this.silentPhotoSwitch = silentPhotoSwitch;
	}

	public void setSourceOfIncome(String sourceOfIncome) {
		this.sourceOfIncome = sourceOfIncome;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setWithdrewPwd(boolean withdrewPwd) {
		this.withdrewPwd = withdrewPwd;
	}

	/**
	 * Compares field by field, with no shortcut through hashCode. Mutable state means the result
	 * can change between calls if either object is modified in between.
	 */
	@Override
	public boolean equals(Object o) {
		// The identity check returns early for the same reference and skips every field
		// comparison.
		if (this == o) return true;
		// A null argument fails instanceof and returns false. Any subclass instance passes this
		// test and is compared on these fields alone.
		if (!(o instanceof GetUserInfoByLoginNameRsp)) return false;
		GetUserInfoByLoginNameRsp rsp = (GetUserInfoByLoginNameRsp) o;
		// Primitive fields are compared with == first, so the cheaper checks run before the
		// reference comparisons and && stops at the first mismatch. Reference fields use
		// Objects.equals, which treats two nulls as equal and null against a value as unequal. For
		// example, two objects built with the same nine constructor arguments and no setter calls
		// are equal. After setLoginTimes(5) on one they are still equal, but after
		// setNickName(null) on one they are not.
		return activation == rsp.activation && customerType == rsp.customerType && customerLevel == rsp.customerLevel && loginNameFlag == rsp.loginNameFlag && marginSwitch == rsp.marginSwitch && firstDepositFlag == rsp.firstDepositFlag && firstLose == rsp.firstLose && newAccountFlag == rsp.newAccountFlag && newWalletFlag == rsp.newWalletFlag && onlineBet == rsp.onlineBet && product == rsp.product && starLevel == rsp.starLevel && withdrewPwd == rsp.withdrewPwd && glife == rsp.glife && loginPwdFlag == rsp.loginPwdFlag && Objects.equals(address, rsp.address) && Objects.equals(avatar, rsp.avatar) && Objects.equals(birthday, rsp.birthday) && Objects.equals(blackFlag, rsp.blackFlag) && Objects.equals(branchAddress, rsp.branchAddress) && Objects.equals(branchCode, rsp.branchCode) && Objects.equals(branchName, rsp.branchName) && Objects.equals(branchPhone, rsp.branchPhone) && Objects.equals(city, rsp.city) && Objects.equals(clubLevel, rsp.clubLevel) && Objects.equals(customerId, rsp.customerId) && Objects.equals(depositLevel, rsp.depositLevel) && Objects.equals(email, rsp.email) && Objects.equals(firstDepositDate, rsp.firstDepositDate) && Objects.equals(firstIdScan, rsp.firstIdScan) && Objects.equals(firstIdType, rsp.firstIdType) && Objects.equals(firstName, rsp.firstName) && Objects.equals(firstNoType, rsp.firstNoType) && Objects.equals(gender, rsp.gender) && Objects.equals(lastName, rsp.lastName) && Objects.equals(loginDate, rsp.loginDate) && Objects.equals(loginName, rsp.loginName) && Objects.equals(middleName, rsp.middleName) && Objects.equals(mobileNo, rsp.mobileNo) && Objects.equals(mobileNoMd5, rsp.mobileNoMd5) && Objects.equals(nationality, rsp.nationality) && Objects.equals(registerMethod, rsp.registerMethod) && Objects.equals(occupation, rsp.occupation) && Objects.equals(officeAddress, rsp.officeAddress) && Objects.equals(postalCode, rsp.postalCode) && Objects.equals(priorityLevel, rsp.priorityLevel) && Objects.equals(promotionFlag, rsp.promotionFlag) && Objects.equals(province, rsp.province) && Objects.equals(realName, rsp.realName) && Objects.equals(registDate, rsp.registDate) && Objects.equals(secondIdScan, rsp.secondIdScan) && Objects.equals(secondIdType, rsp.secondIdType) && Objects.equals(secondNoType, rsp.secondNoType) && Objects.equals(parentLoginName, rsp.parentLoginName) && Objects.equals(silentPhotoSwitch, rsp.silentPhotoSwitch) && Objects.equals(sourceOfIncome, rsp.sourceOfIncome) && Objects.equals(token, rsp.token) && Objects.equals(headShot, rsp.headShot) && Objects.equals(lastLoginDate, rsp.lastLoginDate) && Objects.equals(nickName, rsp.nickName) && Objects.equals(bio, rsp.bio) && Objects.equals(bindFacebook, rsp.bindFacebook) && Objects.equals(bindGoogle, rsp.bindGoogle) && Objects.equals(firstDepostDate, rsp.firstDepostDate);
	}
}
