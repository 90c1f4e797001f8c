package com.platform.usercenter.common.constants;

/**
 * 当前环境配置的持有者(未设置时为正式环境、非调试)
 */
public class EnvConstantManager implements IEnvConstant {
    private static final EnvConstantManager INSTANCE = new EnvConstantManager();
    private IEnvConstant mEnvConstant;

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier value; passing null restores the defaults.
     */
    public void setInstall(IEnvConstant envConstant) {
        mEnvConstant = envConstant;
    }

    @Override
    public int ENV() {
        // Defaults to 0 (production) and DEBUG false until set.
        return mEnvConstant == null ? 0 : mEnvConstant.ENV();
    }

    @Override
    public boolean DEBUG() {
        return mEnvConstant != null && mEnvConstant.DEBUG();
    }
}
