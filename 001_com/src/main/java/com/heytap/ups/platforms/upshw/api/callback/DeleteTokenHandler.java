/*
 * Adds no methods; a separate ICallbackCode type that receives an int result code.
 */
package com.heytap.ups.platforms.upshw.api.callback;

public interface DeleteTokenHandler extends ICallbackCode{

}
