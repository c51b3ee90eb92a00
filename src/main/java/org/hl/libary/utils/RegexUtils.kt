package org.hl.libary.utils

/**
 * Input rules of the login, registration, KYC and wallet screens. Every check takes the text as
 * typed (callers trim where they want to) and a null text fails.
 */
object RegexUtils {

    /** Local mobile number as typed in full: "09" and nine more digits, e.g. "09171234567". */
    private val PH_PHONE_LOCAL = Regex("^09\\d{9}$")

    /**
     * Mobile number in any of its usual spellings: "09171234567", "9171234567" (the form sent to
     * the server), "639171234567" or "+639171234567".
     */
    private val PH_PHONE_ANY = Regex("^(\\+?63|0)?9\\d{9}$")

    private val EMAIL = Regex("^[A-Za-z0-9][A-Za-z0-9._%+-]*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    /** Account name: 4 to 16 letters, digits or underscores. */
    private val LOGIN_NAME = Regex("^[A-Za-z0-9_]{4,16}$")

    /** Account name chosen at registration: a letter, then 3 to 15 letters or digits. */
    private val LOGIN_NAME_REGISTER = Regex("^[A-Za-z][A-Za-z0-9]{3,15}$")

    /** Password at registration: 8 to 16 visible ASCII characters with a letter and a digit. */
    private val PWD_REGISTER = Regex("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{8,16}$")

    /** Password at login or as the current password: 6 to 16 characters without spaces. */
    private val PWD_LOGIN = Regex("^\\S{6,16}$")

    /** First name: a letter, then letters, spaces, dots, apostrophes or hyphens ("Ma. Cristina"); 1 to 50. */
    private val FIRST_NAME = Regex("^[A-Za-zÑñ][A-Za-zÑñ .'-]{0,49}$")

    /** Middle or last name: a letter, then letters, spaces, apostrophes or hyphens ("dela Cruz"); 1 to 50. */
    private val NAME = Regex("^[A-Za-zÑñ][A-Za-zÑñ '-]{0,49}$")

    /** ID card number: 5 to 20 letters, digits or hyphens, starting with a letter or digit. */
    private val PH_ID = Regex("^[A-Za-z0-9][A-Za-z0-9-]{4,19}$")

    private val DIGITS = Regex("^\\d+$")

    @JvmStatic
    fun isPHPhone(input: CharSequence?): Boolean = input != null && PH_PHONE_ANY.matches(input)

    @JvmStatic
    fun isPHPhone2(input: CharSequence?): Boolean = input != null && PH_PHONE_LOCAL.matches(input)

    @JvmStatic
    fun isEmail(input: CharSequence?): Boolean = input != null && input.length <= 100 && EMAIL.matches(input)

    /** Only digits, at least one. */
    @JvmStatic
    fun isNumber(input: CharSequence?): Boolean = input != null && DIGITS.matches(input)

    /** Exactly [length] digits, e.g. a 6-digit OTP or wallet PIN, or the 9 digits after "09". */
    @JvmStatic
    fun isNumber(input: CharSequence?, length: Int): Boolean = isNumber(input) && input!!.length == length

    /** Only digits, at least one: tells a phone number from an email in a shared field. */
    @JvmStatic
    fun isNumber2(input: CharSequence?): Boolean = isNumber(input)

    @JvmStatic
    fun isLoginNameWhenRegister(input: CharSequence?): Boolean = input != null && LOGIN_NAME.matches(input)

    @JvmStatic
    fun isLoginNameWhenRegister2(input: CharSequence?): Boolean = input != null && LOGIN_NAME_REGISTER.matches(input)

    @JvmStatic
    fun isPwdWhenRegister(input: CharSequence?): Boolean = input != null && PWD_REGISTER.matches(input)

    @JvmStatic
    fun isPwdWhenLogin(input: CharSequence?): Boolean = input != null && PWD_LOGIN.matches(input)

    @JvmStatic
    fun isOldPwd(input: CharSequence?): Boolean = input != null && PWD_LOGIN.matches(input)

    @JvmStatic
    fun isFirstName(input: CharSequence?): Boolean = input != null && FIRST_NAME.matches(input)

    @JvmStatic
    fun isName2(input: CharSequence?): Boolean = input != null && NAME.matches(input)

    @JvmStatic
    fun isPHId(input: CharSequence?): Boolean = input != null && PH_ID.matches(input)

    /** Contains a letter (the first rule of the password rule list). */
    @JvmStatic
    fun hasCharacter(input: CharSequence?): Boolean = input != null && input.any { it in 'a'..'z' || it in 'A'..'Z' }

    /** Contains a digit. */
    @JvmStatic
    fun hasNumber(input: CharSequence?): Boolean = input != null && input.any { it in '0'..'9' }
}
