package com.heytap.smarthome.heyplugin;

/**
 * @Description : Ap用来承接插件的插件Activity
 */
public class PluginStubActivityAp extends StupActivity{

}
