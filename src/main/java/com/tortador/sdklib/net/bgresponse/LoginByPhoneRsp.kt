package com.tortador.sdklib.net.bgresponse

import java.io.Serializable

/**
 * 短信登录，注册，绑定手机号的接口返回体
 */

class LoginByPhoneRsp : Serializable {
  /**
   * 最近登录时间
   */
  val beforeLoginDate = ""

  /**
   * 币种
   */
  val currency = ""

  /**
   * 客户ID
   */
  val customerId = ""

  /**
   * 新会员
   */
  var newAccountFlag = 0
    /**
     * The setter is private, so callers can only read this field. It stays 0 unless it is set
     * inside the class or restored by deserialization.
     */
    private set

  /**
   * 是否身份认证
   */
  var face = false
    private set

  /**
   * 星级
   */
  var starLevel = 0
    private set

  /**
   * 本地会员类型
   */
  var localType = 0

  /**
   * 客户类型
   */
  var customerType = 0
    private set

  /**
   * 登陆名
   */
  val loginName = ""

  /**
   * 未登录天数
   */
  var noLoginDays = 0
    private set

  /**
   * 是否校验登录IP
   */
  var verifyLoginIp = false
    /**
     * Like the other private-set fields, callers can't change this after it is built. login,
     * register and bindFlag, by contrast, are writable.
     */
    private set

  /**
   * 是否登录成功
   */
  var login = false

  /**
   * 是否注册成功
   */
  var register = false

  /**
   * 是否有绑定手机
   */
  var bindFlag = false

  /**
   * 新钱包标识
   */
  var newWalletFlag = 0
    private set

  /**
   * 在线人数
   */
  var onlineCount = 0
    private set

  /**
   * 产品ID
   */
  val productId = ""

  /**
   * 头像
   */
  val avatar = ""

  /**
   * 在线投注
   */
  var onlineBet = false
    private set

  /**
   * token
   */
  var token = ""

  /**
   * 用户密码
   */
  var password = ""

  /**
   * 分行
   */
  var branch = ""

  /**
   * 分行代码
   */
  var branchcode = ""

  /**
   * 本地unionId
   */
  var localUnionId = ""

  /**
   * 手机号
   */
  var mobileNo = ""

  /**
   * 登录类型
   */
  var loginType = ""

}
