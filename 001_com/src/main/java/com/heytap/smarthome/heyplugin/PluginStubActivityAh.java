package com.heytap.smarthome.heyplugin;

/**
 * @Description : Ah用来承接插件的插件Activity
 */
public class PluginStubActivityAh extends StupActivity{

}
