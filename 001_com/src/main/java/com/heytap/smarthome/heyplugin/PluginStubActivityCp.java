package com.heytap.smarthome.heyplugin;

/**
 * @Description : Cp用来承接插件的插件Activity
 */
public class PluginStubActivityCp extends StupActivity{

}
