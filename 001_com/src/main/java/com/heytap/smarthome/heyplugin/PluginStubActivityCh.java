package com.heytap.smarthome.heyplugin;

/**
 * @Description : Ch用来承接插件的插件Activity
 */
public class PluginStubActivityCh extends StupActivity{

}
