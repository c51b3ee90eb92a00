/*
 * Mutable holder of a customer's profile: nineteen private string fields, each with a getter and
 * setter of the JavaBean form, so each field is exposed as a property of the same name. Every
 * field starts null, and no accessor checks, trims or converts anything, so the value set is the
 * value read back, null included.
 */
package com.tortador.sdklib.net.bgresponse;

/**
 * Profile fields sent to improveUserProfile; a field left null or empty is not sent.
 */
public class UpdateUserInfoModel {
    /**
     * The name parts are stored separately, and nothing here joins them into a full name.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private String gender;
    /**
     * Birth day, like every other field, is plain text, so no date format is enforced here and the
     * caller decides what string to set.
     */
    private String birthDay;
    /**
     * The address is split into province, city, postal code and street address, each set on its
     * own.
     */
    private String province;
    private String city;
    private String postalCode;
    private String address;
    private String occupation;
    private String sourceOfIncome;
    /**
     * There are two parallel ID sets of type, number and scan. They are independent, so a profile
     * with a single ID leaves the second set null.
     */
    private String firstIdType;
    private String firstIdNo;
    private String firstIdScan;
    private String secondIdType;
    private String secondIdNo;
    private String secondIdScan;
    /**
     * Stands apart from both ID sets and is read and written like any other field.
     */
    private String faceId;

    /**
     * The getter and setter pairs below all have the same shape: no copying and no validation,
     * with the argument stored directly.
     */
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getMiddleName() { return middleName; }
    public void setMiddleName(String middleName) { this.middleName = middleName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBirthDay() { return birthDay; }
    public void setBirthDay(String birthDay) { this.birthDay = birthDay; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getOccupation() { return occupation; }
    public void setOccupation(String occupation) { this.occupation = occupation; }
    public String getSourceOfIncome() { return sourceOfIncome; }
    public void setSourceOfIncome(String sourceOfIncome) { this.sourceOfIncome = sourceOfIncome; }
    public String getFirstIdType() { return firstIdType; }
    public void setFirstIdType(String firstIdType) { this.firstIdType = firstIdType; }
    public String getFirstIdNo() { return firstIdNo; }
    public void setFirstIdNo(String firstIdNo) { this.firstIdNo = firstIdNo; }
    public String getFirstIdScan() { return firstIdScan; }
    public void setFirstIdScan(String firstIdScan) { this.firstIdScan = firstIdScan; }
    public String getSecondIdType() { return secondIdType; }
    public void setSecondIdType(String secondIdType) { this.secondIdType = secondIdType; }
    public String getSecondIdNo() { return secondIdNo; }
    public void setSecondIdNo(String secondIdNo) { this.secondIdNo = secondIdNo; }
    public String getSecondIdScan() { return secondIdScan; }
    public void setSecondIdScan(String secondIdScan) { this.secondIdScan = secondIdScan; }
    public String getFaceId() { return faceId; }
    public void setFaceId(String faceId) { this.faceId = faceId; }
}
