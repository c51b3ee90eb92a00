/*
 * Empty serializable class with no properties, so its instances carry no data.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

class UpgradeDesc():Serializable{

}
