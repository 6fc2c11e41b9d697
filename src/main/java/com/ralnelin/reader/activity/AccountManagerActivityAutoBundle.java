/*
 * Moves the three optional string extras of AccountManagerActivity between Intents, Bundles and
 * the activity's fields, under the keys gold, nextLvMoney and recommendTicket. IntentBuilder
 * collects values and creates the launching Intent. bind reads them back into the fields, and pack
 * writes the fields out.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 我的账户
 */
public final class AccountManagerActivityAutoBundle {
    public static IntentBuilder createIntentBuilder() {
        return new IntentBuilder();
    }

    /**
     * An Intent with no extras at all leaves every field untouched.
     */
    public static void bind(AccountManagerActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    /**
     * A missing key leaves its field as it was. A key stored with a null value sets the field to
     * null; for example, IntentBuilder.gold(null) still writes the key.
     */
    public static void bind(AccountManagerActivity target, Bundle bundle) {
        if (bundle.containsKey("gold")) {
            target.gold = bundle.getString("gold");
        }
        if (bundle.containsKey("nextLvMoney")) {
            target.nextLvMoney = bundle.getString("nextLvMoney");
        }
        if (bundle.containsKey("recommendTicket")) {
            target.recommendTicket = bundle.getString("recommendTicket");
        }
    }

    /**
     * Null fields are skipped, so a later bind from this bundle leaves those fields unchanged
     * rather than overwriting them with null.
     */
    public static void pack(AccountManagerActivity source, Bundle bundle) {
        if (source.gold != null) {
            bundle.putString("gold", source.gold);
        }
        if (source.nextLvMoney != null) {
            bundle.putString("nextLvMoney", source.nextLvMoney);
        }
        if (source.recommendTicket != null) {
            bundle.putString("recommendTicket", source.recommendTicket);
        }
    }

    public static final class IntentBuilder {
        final Bundle mBundle = new Bundle();

        public IntentBuilder() {
        }

        public IntentBuilder gold(String gold) {
            mBundle.putString("gold", gold);
            return this;
        }

        public IntentBuilder nextLvMoney(String nextLvMoney) {
            mBundle.putString("nextLvMoney", nextLvMoney);
            return this;
        }

        public IntentBuilder recommendTicket(String recommendTicket) {
            mBundle.putString("recommendTicket", recommendTicket);
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, AccountManagerActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }
    }
}
