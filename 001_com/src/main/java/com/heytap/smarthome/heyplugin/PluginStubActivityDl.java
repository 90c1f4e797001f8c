package com.heytap.smarthome.heyplugin;

/**
 * @Description : Dl用来承接插件的插件Activity
 */
public class PluginStubActivityDl extends StupActivity{

}
