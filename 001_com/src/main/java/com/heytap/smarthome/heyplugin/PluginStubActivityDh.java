package com.heytap.smarthome.heyplugin;

/**
 * @Description : Dh用来承接插件的插件Activity
 */
public class PluginStubActivityDh extends StupActivity{

}
