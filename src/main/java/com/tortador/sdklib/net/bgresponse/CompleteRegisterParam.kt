/*
 * Mutable set of registration fields that callers fill in one at a time before sending. Every
 * string starts empty rather than null, so unset fields are sent as blanks.
 */
package com.tortador.sdklib.net.bgresponse

class CompleteRegisterParam {
    /**
     * The first ID type is numeric and defaults to 0, while secondIdType is a string.
     */
    var firstIdType: Int = 0
    var phone: String = ""
    var firstName: String = ""
    var middleName: String = ""
    var lastName: String = ""
    var birthday: String = ""
    var gender: String = ""
    var customerName: String = ""
    var password: String = ""
    var email: String = ""
    var firstIdNo: String = ""
    var firstIdScan: String = ""
    var secondIdType: String = ""
    var secondIdNo: String = ""
    var secondIdScan: String = ""
    var occupation: String = ""
    var sourceOfIncome: String = ""
    var Viber: String = ""
    var Messenger: String = ""
    var nationality: String = ""
    var province: String = ""
    var branchCode: String = ""
    var postalCode: String = ""
    var city: String = ""
    var address: String = ""
    /**
     * Defaults to true, so face ID stays on unless a caller clears it.
     */
    var faceId: Boolean = true
    var reference: String = ""
    var smsCode: String = ""
}
