/*
 * The requests the game hands to the SDK: role reports, charges, events and Facebook shares.
 */
package cn.evmevex.eyuancomm.comm.entity

/**
 * Every field has a default, so the class can be built empty; the data class's toString, in this
 * field order, is the body EYuanCommSdk sends with each role report, as in SdkRoleInfo(userId=...,
 * roleId=r1, ...).
 */
data class SdkRoleInfo(
    var userId: String = "",
    var roleId: String = "",
    var roleName: String = "",
    var roleLevel: String = "",
    var roleCTime: Long = 0,
    var rolePower: String = "",
    var roleGold: String = "",
    var roleChange: String = "",
    var partyId: String = "",
    var partyName: String = "",
    var serverId: String = "",
    var serverName: String = "",
    var vipLevel: String = ""
)

data class SdkChargeInfo(
    var userId: String = "",
    var roleId: String = "",
    var roleName: String = "",
    var roleLevel: String = "",
    var roleCTime: Long = 0,
    var serverId: String = "",
    var serverName: String = "",
    var cpOrderId: String = "",
    var cpExt: String = "",
    var amount: Int = 0,
    var productId: String = "",
    var productName: String = "",
    var cpPayTime: Long = 0,
    var cpPaySign: String = ""
)

/**
 * Its toString is the traceEvent report body, for example SdkEvent(eventName=tutorial_done,
 * isStandard=true).
 */
data class SdkEvent(var eventName: String = "", var isStandard: Boolean = false)

/**
 * peopleIds has a non-null type and defaults to an empty list, so an instance built without it
 * still holds a list.
 */
data class ShareFbInfo(
    var line: String = "",
    var quote: String = "",
    var tag: String = "",
    var peopleIds: List<String> = emptyList(),
    var placeId: String = "",
    var ref: String = ""
)
