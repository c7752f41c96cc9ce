/*
 * Shared watcher for the account and password fields. It keeps the login button's enabled state in
 * step with both fields, whichever field fired the callback.
 */
package com.elvoro.iVMS.ui.control.ezviz;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录输入框文本监听器
 * 用于监听萤石云登录面板的输入框状态变化
 */
final class LoginInputWatcher2 implements TextWatcher {

    final EZVIZLoginPanel owner;

    /**
     * 构造函数
     * @param owner 持有此监听器的登录面板实例
     */
    LoginInputWatcher2(EZVIZLoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文本内容变化时的响应处理
     * 统一处理账号输入框和密码输入框的空值校验逻辑
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 检查账号和密码是否都非空
        String account = owner.accountInput.getText().toString().trim();
        // Because of the trim, a field holding only spaces counts as empty, so '  ' disables the
        // button whatever the other field holds.
        String password = owner.passwordInput.getText().toString().trim();
        
        // 账号或密码任一为空时禁用确认按钮
        if (account.equals("") || password.equals("")) {
            owner.loginButton.setEnabled(false); // 禁用按钮，防止提交
        } else {
            owner.loginButton.setEnabled(true);  // 启用按钮，允许用户提交
        }
    }
}
