package com.heytap.smarthome.heyplugin;

/**
 * @Description : Al用来承接插件的插件Activity
 */
public class PluginStubActivityAl extends StupActivity{

}
