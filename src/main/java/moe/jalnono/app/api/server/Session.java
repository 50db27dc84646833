/*
 * An immutable value holding one signed-in user's profile fields, with equality, hashing and text
 * form built over all eight fields in declaration order. Two sessions are equal only when every
 * field matches. Adding a field therefore means updating the constructor, equals, hashCode and
 * toString together, so that equal objects keep hashing alike.
 */
package moe.jalnono.app.api.server;

import org.jetbrains.annotations.NotNull;

public final class Session {
    public final long userId;
    @NotNull
    public final String username;
    @NotNull
    public final String nickname;
    @NotNull
    public final String email;
    public final boolean emailVerified;
    @NotNull
    public final String avatar;
    @NotNull
    public final String role;
    public final long nextNicknameChangeAt;

    public Session(long userId, @NotNull String username, @NotNull String nickname, @NotNull String email,
                   boolean emailVerified, @NotNull String avatar, @NotNull String role,
                   long nextNicknameChangeAt) {
        this.userId = userId;
        this.username = username;
        this.nickname = nickname;
        this.email = email;
        this.emailVerified = emailVerified;
        this.avatar = avatar;
        this.role = role;
        this.nextNicknameChangeAt = nextNicknameChangeAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The string fields are dereferenced without null checks, so the constructor's NotNull
        // parameters must hold.
        if (o instanceof Session) {
            Session other = (Session) o;
            return this.userId == other.userId
                    && this.username.equals(other.username)
                    && this.nickname.equals(other.nickname)
                    && this.email.equals(other.email)
                    && this.emailVerified == other.emailVerified
                    && this.avatar.equals(other.avatar)
                    && this.role.equals(other.role)
                    && this.nextNicknameChangeAt == other.nextNicknameChangeAt;
        }
        return false;
    }

    // Match Kotlin's data-class hashCode: fold each property as h*31 + fieldHash.
    @Override
    public int hashCode() {
        // Long.hashCode folds the upper and lower 32 bits with XOR; e.g. userId 1 gives 1. Each
        // later field then multiplies the running value by 31 before adding its own hash, so field
        // order changes the result.
        int h = Long.hashCode(userId);
        h = h * 31 + username.hashCode();
        h = h * 31 + nickname.hashCode();
        h = h * 31 + email.hashCode();
        h = h * 31 + (emailVerified ? 1231 : 1237); // Boolean.hashCode
        h = h * 31 + avatar.hashCode();
        h = h * 31 + role.hashCode();
        h = h * 31 + Long.hashCode(nextNicknameChangeAt);
        return h;
    }

    // Match Kotlin's data-class toString.
    @NotNull
    @Override
    public String toString() {
        return "Session(userId=" + userId
                + ", username=" + username
                + ", nickname=" + nickname
                + ", email=" + email
                + ", emailVerified=" + emailVerified
                + ", avatar=" + avatar
                + ", role=" + role
                + ", nextNicknameChangeAt=" + nextNicknameChangeAt
                + ")";
    }
}
