/*
 * Stand-in for the Vivo union SDK's role info of a payment (see VivoUnionSDK); nothing fills it.
 */
package com.vivo.unionpay.sdk.open;

public class VivoRoleInfo {
}
