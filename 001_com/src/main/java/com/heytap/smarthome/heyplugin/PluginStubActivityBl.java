package com.heytap.smarthome.heyplugin;

/**
 * @Description : Bl用来承接插件的插件Activity
 */
public class PluginStubActivityBl extends StupActivity{

}
