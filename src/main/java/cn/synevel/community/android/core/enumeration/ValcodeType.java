package cn.synevel.community.android.core.enumeration;

/**
 * 这里定义了发送验证码的业务类型
 */
public enum ValcodeType {
	/**
	 * 注册
	 */
	REGISTER,
	/**
	 * 密码修改
	 */
	MODIFY_PASSWD,
	/**
	 * 绑定手机，修改手机
	 */
	MODIFY_MOBILE;

}
