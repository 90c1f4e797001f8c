package com.heytap.smarthome.heyplugin;

/**
 * @Description : Dp用来承接插件的插件Activity
 */
public class PluginStubActivityDp extends StupActivity{

}
