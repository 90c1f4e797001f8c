package com.heytap.smarthome.heyplugin;

/**
 * @Description : Bh用来承接插件的插件Activity
 */
public class PluginStubActivityBh extends StupActivity{

}
