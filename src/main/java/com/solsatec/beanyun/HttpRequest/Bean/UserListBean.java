package com.solsatec.beanyun.HttpRequest.Bean;

/**
 * Result type of the user-list and template-list requests. No caller reads any member of it, so
 * it holds no fields; Gson accepts any JSON object here and drops its keys.
 */
public class UserListBean {
}
