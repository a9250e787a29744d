/*
 * Keeps the logged-in user and a list of users who have logged in, each loaded once when this
 * object is first accessed. The user lives in the shared storage under "user", and the list is
 * stored as JSON in MMKV under "userList". Saving a user updates both and puts a new user at the
 * front of the list. Clearing removes both from memory and storage.
 */
package com.brineno.riddlegenerator.storage

import app.util.StringHelper
import com.google.gson.Gson
import com.brineno.libcommon.CommonApplication
import com.brineno.libstorage.Storage
import com.brineno.riddlegenerator.entity.AgentInfo
import com.brineno.riddlegenerator.entity.User
import com.brineno.riddlegenerator.entity.UserList
import com.tencent.mmkv.MMKV

object UserStore {
    var user: User? = Storage.getInstance(CommonApplication.instance).getJson("user", User::class.java)
        private set

    private var userList: UserList? = MMKV.defaultMMKV().decodeString("userList")
        ?.let { StringHelper.fromJson(it, UserList::class.java) }

    fun saveAgentInfo(agentInfo: AgentInfo) {
    }

    fun saveUser(user: User) {
        this.user = user
        Storage.getInstance(CommonApplication.instance).putValue("user", user)
        // 更新用户列表缓存
        var users = userList?.userList?.toMutableList() ?: mutableListOf()
        // Users are matched by displayId only; a user already in the list keeps its older entry
        // and is not moved or replaced.
        val hasUser = users.map { it.displayId }.contains(user.displayId)
        if (!hasUser) {
            users.add(0, user)
            // MMKV is written only when a user was added, since otherwise the list has not
            // changed.
            MMKV.defaultMMKV().encode("userList", Gson().toJson(UserList(users)))
        }
        userList = UserList(users)
    }

    fun clear() {
        this.user = null
        this.userList = null
        Storage.getInstance(CommonApplication.instance).remove("user")
        MMKV.defaultMMKV().remove("userList")
    }

    val users: MutableList<User>
        get() = userList?.userList?.toMutableList() ?: mutableListOf()

    val token: String?
        get() = user?.token

    val userId: String?
        get() = user?.id

    val mobile: String?
        get() = user?.mobile
}
