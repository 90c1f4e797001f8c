package com.heytap.smarthome.heyplugin;

/**
 * @Description : Bp用来承接插件的插件Activity
 */
public class PluginStubActivityBp extends StupActivity{

}
