/*
 * Reads values from an Intent or Bundle into an object, or packs an object into a Bundle, by
 * handing it to the companion AutoBundle class for its type, so a caller holding only an Object
 * reference needs no per-type code. Each of the three working methods runs the same if/else-if
 * chain of instanceof tests over 35 types: 33 from the activity package, then two from the service
 * package. The first test that matches casts the target and calls that type's companion class
 * statically, and no later test runs. The class has no fields, so calls need no particular order
 * and one instance can serve any number of targets. A null target, or one of any unlisted type,
 * falls through every branch, and the call returns with no effect and no exception.
 */
package com.zalnevex.autobundle;

import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.activity.AccountManagerActivity;
import com.ralnelin.reader.activity.AccountManagerActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorApplySignActivity;
import com.ralnelin.reader.activity.AuthorApplySignActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorDraftMenuActivity;
import com.ralnelin.reader.activity.AuthorDraftMenuActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorEditBookActivity;
import com.ralnelin.reader.activity.AuthorEditBookActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorMenuActivity;
import com.ralnelin.reader.activity.AuthorMenuActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorMoneyActivity;
import com.ralnelin.reader.activity.AuthorMoneyActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorWorksManagerActivity;
import com.ralnelin.reader.activity.AuthorWorksManagerActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorWriteActivity;
import com.ralnelin.reader.activity.AuthorWriteActivityAutoBundle;
import com.ralnelin.reader.activity.BookAboutActivity;
import com.ralnelin.reader.activity.BookAboutActivityAutoBundle;
import com.ralnelin.reader.activity.BookCategoryListActivity;
import com.ralnelin.reader.activity.BookCategoryListActivityAutoBundle;
import com.ralnelin.reader.activity.BookCommentActivity;
import com.ralnelin.reader.activity.BookCommentActivityAutoBundle;
import com.ralnelin.reader.activity.BookMenuActivity;
import com.ralnelin.reader.activity.BookMenuActivityAutoBundle;
import com.ralnelin.reader.activity.BookRankListActivity;
import com.ralnelin.reader.activity.BookRankListActivityAutoBundle;
import com.ralnelin.reader.activity.BookReadFinishActivity;
import com.ralnelin.reader.activity.BookReadFinishActivityAutoBundle;
import com.ralnelin.reader.activity.CollectionFeaturedFloatActivity;
import com.ralnelin.reader.activity.CollectionFeaturedFloatActivityAutoBundle;
import com.ralnelin.reader.activity.CommunityCommentDetailActivity;
import com.ralnelin.reader.activity.CommunityCommentDetailActivityAutoBundle;
import com.ralnelin.reader.activity.CommunityDetailActivity;
import com.ralnelin.reader.activity.CommunityDetailActivityAutoBundle;
import com.ralnelin.reader.activity.CreateWorks2Activity;
import com.ralnelin.reader.activity.CreateWorks2ActivityAutoBundle;
import com.ralnelin.reader.activity.CreateWorks3Activity;
import com.ralnelin.reader.activity.CreateWorks3ActivityAutoBundle;
import com.ralnelin.reader.activity.FinishReadingActivity;
import com.ralnelin.reader.activity.FinishReadingActivityAutoBundle;
import com.ralnelin.reader.activity.MemberZoneActivity;
import com.ralnelin.reader.activity.MemberZoneActivityAutoBundle;
import com.ralnelin.reader.activity.MenuCommentListActivity;
import com.ralnelin.reader.activity.MenuCommentListActivityAutoBundle;
import com.ralnelin.reader.activity.MessageManagerActivity;
import com.ralnelin.reader.activity.MessageManagerActivityAutoBundle;
import com.ralnelin.reader.activity.MyAccountActivity;
import com.ralnelin.reader.activity.MyAccountActivityAutoBundle;
import com.ralnelin.reader.activity.OrderActivity;
import com.ralnelin.reader.activity.OrderActivityAutoBundle;
import com.ralnelin.reader.activity.RecommendTicketActivity;
import com.ralnelin.reader.activity.RecommendTicketActivityAutoBundle;
import com.ralnelin.reader.activity.RewardActivity;
import com.ralnelin.reader.activity.RewardActivityAutoBundle;
import com.ralnelin.reader.activity.SearchResultActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.activity.SignResultActivity;
import com.ralnelin.reader.activity.SignResultActivityAutoBundle;
import com.ralnelin.reader.activity.TaDetailActivity;
import com.ralnelin.reader.activity.TaDetailActivityAutoBundle;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.activity.WriteCommentActivity;
import com.ralnelin.reader.activity.WriteCommentActivityAutoBundle;
import com.ralnelin.reader.activity.WriteTopic;
import com.ralnelin.reader.activity.WriteTopicAutoBundle;
import com.ralnelin.reader.service.BatchOrderDownService;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.service.DownloadFontService;
import com.ralnelin.reader.service.DownloadFontServiceAutoBundle;

/**
 * The class is final and holds no state. Each call costs up to 35 instanceof tests, checked in the
 * order written. To support a new target type, add a branch to each of the three chains. A type
 * missing from one chain is silently skipped by that method only, while the other two still handle
 * it.
 */
public final class AutoBundleBindingDispatcher {

    /**
     * The constructor is empty. With no fields to set up, every instance behaves the same, and
     * none needs any setup before the first bind or pack call.
     */
    public AutoBundleBindingDispatcher() {
    }

    /**
     * This overload has an empty body: whatever target is passed, nothing is read or written and
     * nothing is thrown. It does not fall through to the Intent or Bundle overloads, so a caller
     * that wants values delivered must pass one of those sources itself.
     */
    public void bind(Object target) {
    }

    /**
     * Forwards target and intent to the static bind(Type, Intent) of the first helper whose type
     * matches. Intent and Bundle are unrelated types, so a call written as bind(target, null) is a
     * compile-time ambiguity between this overload and the Bundle one; a cast such as (Intent)
     * null picks this one. How a null Intent is handled is up to each helper, not this method.
     */
    public void bind(Object target, Intent intent) {
        // Order matters because instanceof also matches subclasses. If a target were an instance
        // of two listed types, only the branch listed first would run. For example, an object that
        // is both an AccountManagerActivity and a later-listed type is bound by
        // AccountManagerActivityAutoBundle alone. A null target fails every test here, so nothing
        // runs.
        if(target instanceof AccountManagerActivity) {
            // The cast cannot throw, because the instanceof test just above has passed. It exists
            // only so the compiler picks the helper overload typed for this class.
            AccountManagerActivityAutoBundle.bind((AccountManagerActivity)target, intent);
        } else if(target instanceof AuthorApplySignActivity) {
            AuthorApplySignActivityAutoBundle.bind((AuthorApplySignActivity)target, intent);
        } else if(target instanceof AuthorDraftMenuActivity) {
            AuthorDraftMenuActivityAutoBundle.bind((AuthorDraftMenuActivity)target, intent);
        } else if(target instanceof AuthorEditBookActivity) {
            AuthorEditBookActivityAutoBundle.bind((AuthorEditBookActivity)target, intent);
        } else if(target instanceof AuthorMenuActivity) {
            AuthorMenuActivityAutoBundle.bind((AuthorMenuActivity)target, intent);
        } else if(target instanceof AuthorMoneyActivity) {
            AuthorMoneyActivityAutoBundle.bind((AuthorMoneyActivity)target, intent);
        } else if(target instanceof AuthorWorksManagerActivity) {
            AuthorWorksManagerActivityAutoBundle.bind((AuthorWorksManagerActivity)target, intent);
        } else if(target instanceof AuthorWriteActivity) {
            AuthorWriteActivityAutoBundle.bind((AuthorWriteActivity)target, intent);
        } else if(target instanceof BookAboutActivity) {
            BookAboutActivityAutoBundle.bind((BookAboutActivity)target, intent);
        } else if(target instanceof BookCategoryListActivity) {
            BookCategoryListActivityAutoBundle.bind((BookCategoryListActivity)target, intent);
        } else if(target instanceof BookCommentActivity) {
            BookCommentActivityAutoBundle.bind((BookCommentActivity)target, intent);
        } else if(target instanceof BookMenuActivity) {
            BookMenuActivityAutoBundle.bind((BookMenuActivity)target, intent);
        } else if(target instanceof BookRankListActivity) {
            BookRankListActivityAutoBundle.bind((BookRankListActivity)target, intent);
        } else if(target instanceof BookReadFinishActivity) {
            BookReadFinishActivityAutoBundle.bind((BookReadFinishActivity)target, intent);
        } else if(target instanceof CollectionFeaturedFloatActivity) {
            CollectionFeaturedFloatActivityAutoBundle.bind((CollectionFeaturedFloatActivity)target, intent);
        } else if(target instanceof CommunityCommentDetailActivity) {
            CommunityCommentDetailActivityAutoBundle.bind((CommunityCommentDetailActivity)target, intent);
        } else if(target instanceof CommunityDetailActivity) {
            CommunityDetailActivityAutoBundle.bind((CommunityDetailActivity)target, intent);
        } else if(target instanceof CreateWorks2Activity) {
            // CreateWorks2Activity and CreateWorks3Activity are separate types, each tested and
            // sent to its own helper. One never stands in for the other unless a subclass relation
            // makes the earlier test match first.
            CreateWorks2ActivityAutoBundle.bind((CreateWorks2Activity)target, intent);
        } else if(target instanceof CreateWorks3Activity) {
            CreateWorks3ActivityAutoBundle.bind((CreateWorks3Activity)target, intent);
        } else if(target instanceof FinishReadingActivity) {
            FinishReadingActivityAutoBundle.bind((FinishReadingActivity)target, intent);
        } else if(target instanceof MemberZoneActivity) {
            MemberZoneActivityAutoBundle.bind((MemberZoneActivity)target, intent);
        } else if(target instanceof MenuCommentListActivity) {
            MenuCommentListActivityAutoBundle.bind((MenuCommentListActivity)target, intent);
        } else if(target instanceof MessageManagerActivity) {
            MessageManagerActivityAutoBundle.bind((MessageManagerActivity)target, intent);
        } else if(target instanceof MyAccountActivity) {
            MyAccountActivityAutoBundle.bind((MyAccountActivity)target, intent);
        } else if(target instanceof OrderActivity) {
            OrderActivityAutoBundle.bind((OrderActivity)target, intent);
        } else if(target instanceof RecommendTicketActivity) {
            RecommendTicketActivityAutoBundle.bind((RecommendTicketActivity)target, intent);
        } else if(target instanceof RewardActivity) {
            RewardActivityAutoBundle.bind((RewardActivity)target, intent);
        } else if(target instanceof SearchResultActivity) {
            SearchResultActivityAutoBundle.bind((SearchResultActivity)target, intent);
        } else if(target instanceof SignResultActivity) {
            SignResultActivityAutoBundle.bind((SignResultActivity)target, intent);
        } else if(target instanceof TaDetailActivity) {
            TaDetailActivityAutoBundle.bind((TaDetailActivity)target, intent);
        } else if(target instanceof WebViewActivity) {
            WebViewActivityAutoBundle.bind((WebViewActivity)target, intent);
        } else if(target instanceof WriteCommentActivity) {
            WriteCommentActivityAutoBundle.bind((WriteCommentActivity)target, intent);
        } else if(target instanceof WriteTopic) {
            WriteTopicAutoBundle.bind((WriteTopic)target, intent);
        } else if(target instanceof BatchOrderDownService) {
            BatchOrderDownServiceAutoBundle.bind((BatchOrderDownService)target, intent);
        } else if(target instanceof DownloadFontService) {
            // This is the last branch, and there is no else. A target that matches none of the 35
            // types leaves this method with target and intent untouched.
            DownloadFontServiceAutoBundle.bind((DownloadFontService)target, intent);
        }

    }

    /**
     * The Bundle counterpart of the Intent overload lists the same 35 types in the same order, so
     * a given target reaches the same companion class whether its values come from an Intent or a
     * Bundle. Only the second parameter's type, and so the helper overload the compiler picks,
     * differs.
     */
    public void bind(Object target, Bundle bundle) {
        // First match wins here too. Keeping this order identical to the Intent and pack chains
        // means all three methods choose the same helper for any target that matches more than one
        // listed type.
        if(target instanceof AccountManagerActivity) {
            // The static bind(Type, Bundle) overload is chosen at compile time from the Bundle
            // parameter type, not at run time from the bundle's contents.
            AccountManagerActivityAutoBundle.bind((AccountManagerActivity)target, bundle);
        } else if(target instanceof AuthorApplySignActivity) {
            AuthorApplySignActivityAutoBundle.bind((AuthorApplySignActivity)target, bundle);
        } else if(target instanceof AuthorDraftMenuActivity) {
            AuthorDraftMenuActivityAutoBundle.bind((AuthorDraftMenuActivity)target, bundle);
        } else if(target instanceof AuthorEditBookActivity) {
            AuthorEditBookActivityAutoBundle.bind((AuthorEditBookActivity)target, bundle);
        } else if(target instanceof AuthorMenuActivity) {
            AuthorMenuActivityAutoBundle.bind((AuthorMenuActivity)target, bundle);
        } else if(target instanceof AuthorMoneyActivity) {
            AuthorMoneyActivityAutoBundle.bind((AuthorMoneyActivity)target, bundle);
        } else if(target instanceof AuthorWorksManagerActivity) {
            AuthorWorksManagerActivityAutoBundle.bind((AuthorWorksManagerActivity)target, bundle);
        } else if(target instanceof AuthorWriteActivity) {
            AuthorWriteActivityAutoBundle.bind((AuthorWriteActivity)target, bundle);
        } else if(target instanceof BookAboutActivity) {
            BookAboutActivityAutoBundle.bind((BookAboutActivity)target, bundle);
        } else if(target instanceof BookCategoryListActivity) {
            BookCategoryListActivityAutoBundle.bind((BookCategoryListActivity)target, bundle);
        } else if(target instanceof BookCommentActivity) {
            BookCommentActivityAutoBundle.bind((BookCommentActivity)target, bundle);
        } else if(target instanceof BookMenuActivity) {
            BookMenuActivityAutoBundle.bind((BookMenuActivity)target, bundle);
        } else if(target instanceof BookRankListActivity) {
            BookRankListActivityAutoBundle.bind((BookRankListActivity)target, bundle);
        } else if(target instanceof BookReadFinishActivity) {
            BookReadFinishActivityAutoBundle.bind((BookReadFinishActivity)target, bundle);
        } else if(target instanceof CollectionFeaturedFloatActivity) {
            CollectionFeaturedFloatActivityAutoBundle.bind((CollectionFeaturedFloatActivity)target, bundle);
        } else if(target instanceof CommunityCommentDetailActivity) {
            CommunityCommentDetailActivityAutoBundle.bind((CommunityCommentDetailActivity)target, bundle);
        } else if(target instanceof CommunityDetailActivity) {
            CommunityDetailActivityAutoBundle.bind((CommunityDetailActivity)target, bundle);
        } else if(target instanceof CreateWorks2Activity) {
            CreateWorks2ActivityAutoBundle.bind((CreateWorks2Activity)target, bundle);
        } else if(target instanceof CreateWorks3Activity) {
            CreateWorks3ActivityAutoBundle.bind((CreateWorks3Activity)target, bundle);
        } else if(target instanceof FinishReadingActivity) {
            FinishReadingActivityAutoBundle.bind((FinishReadingActivity)target, bundle);
        } else if(target instanceof MemberZoneActivity) {
            MemberZoneActivityAutoBundle.bind((MemberZoneActivity)target, bundle);
        } else if(target instanceof MenuCommentListActivity) {
            MenuCommentListActivityAutoBundle.bind((MenuCommentListActivity)target, bundle);
        } else if(target instanceof MessageManagerActivity) {
            MessageManagerActivityAutoBundle.bind((MessageManagerActivity)target, bundle);
        } else if(target instanceof MyAccountActivity) {
            MyAccountActivityAutoBundle.bind((MyAccountActivity)target, bundle);
        } else if(target instanceof OrderActivity) {
            OrderActivityAutoBundle.bind((OrderActivity)target, bundle);
        } else if(target instanceof RecommendTicketActivity) {
            RecommendTicketActivityAutoBundle.bind((RecommendTicketActivity)target, bundle);
        } else if(target instanceof RewardActivity) {
            RewardActivityAutoBundle.bind((RewardActivity)target, bundle);
        } else if(target instanceof SearchResultActivity) {
            SearchResultActivityAutoBundle.bind((SearchResultActivity)target, bundle);
        } else if(target instanceof SignResultActivity) {
            SignResultActivityAutoBundle.bind((SignResultActivity)target, bundle);
        } else if(target instanceof TaDetailActivity) {
            TaDetailActivityAutoBundle.bind((TaDetailActivity)target, bundle);
        } else if(target instanceof WebViewActivity) {
            WebViewActivityAutoBundle.bind((WebViewActivity)target, bundle);
        } else if(target instanceof WriteCommentActivity) {
            WriteCommentActivityAutoBundle.bind((WriteCommentActivity)target, bundle);
        } else if(target instanceof WriteTopic) {
            WriteTopicAutoBundle.bind((WriteTopic)target, bundle);
        } else if(target instanceof BatchOrderDownService) {
            // BatchOrderDownService is bound from a Bundle the same way as any activity. Nothing
            // in this chain treats services differently.
            BatchOrderDownServiceAutoBundle.bind((BatchOrderDownService)target, bundle);
        } else if(target instanceof DownloadFontService) {
            // As in the Intent chain, an unlisted or null target falls past this last branch with
            // no else, so this method reads nothing from the bundle.
            DownloadFontServiceAutoBundle.bind((DownloadFontService)target, bundle);
        }

    }

    /**
     * This works in the opposite direction to the bind overloads: target and bundle go, in that
     * order, to the static pack method of the matching helper, and any writing into bundle happens
     * there. This method creates no Bundle; the caller supplies it. If target matches no listed
     * type, the bundle comes back exactly as it was passed in.
     */
    public void pack(Object target, Bundle bundle) {
        // This uses the same type order as both bind chains, so for a target matching several
        // types, pack and bind reach the same companion class. Reordering only one chain could
        // make a target pack through one helper and bind through another.
        if(target instanceof AccountManagerActivity) {
            // The cast is safe after the instanceof test. It selects the pack overload typed for
            // AccountManagerActivity among the helpers' static methods.
            AccountManagerActivityAutoBundle.pack((AccountManagerActivity)target, bundle);
        } else if(target instanceof AuthorApplySignActivity) {
            AuthorApplySignActivityAutoBundle.pack((AuthorApplySignActivity)target, bundle);
        } else if(target instanceof AuthorDraftMenuActivity) {
            AuthorDraftMenuActivityAutoBundle.pack((AuthorDraftMenuActivity)target, bundle);
        } else if(target instanceof AuthorEditBookActivity) {
            AuthorEditBookActivityAutoBundle.pack((AuthorEditBookActivity)target, bundle);
        } else if(target instanceof AuthorMenuActivity) {
            AuthorMenuActivityAutoBundle.pack((AuthorMenuActivity)target, bundle);
        } else if(target instanceof AuthorMoneyActivity) {
            AuthorMoneyActivityAutoBundle.pack((AuthorMoneyActivity)target, bundle);
        } else if(target instanceof AuthorWorksManagerActivity) {
            AuthorWorksManagerActivityAutoBundle.pack((AuthorWorksManagerActivity)target, bundle);
        } else if(target instanceof AuthorWriteActivity) {
            AuthorWriteActivityAutoBundle.pack((AuthorWriteActivity)target, bundle);
        } else if(target instanceof BookAboutActivity) {
            BookAboutActivityAutoBundle.pack((BookAboutActivity)target, bundle);
        } else if(target instanceof BookCategoryListActivity) {
            BookCategoryListActivityAutoBundle.pack((BookCategoryListActivity)target, bundle);
        } else if(target instanceof BookCommentActivity) {
            BookCommentActivityAutoBundle.pack((BookCommentActivity)target, bundle);
        } else if(target instanceof BookMenuActivity) {
            BookMenuActivityAutoBundle.pack((BookMenuActivity)target, bundle);
        } else if(target instanceof BookRankListActivity) {
            BookRankListActivityAutoBundle.pack((BookRankListActivity)target, bundle);
        } else if(target instanceof BookReadFinishActivity) {
            BookReadFinishActivityAutoBundle.pack((BookReadFinishActivity)target, bundle);
        } else if(target instanceof CollectionFeaturedFloatActivity) {
            CollectionFeaturedFloatActivityAutoBundle.pack((CollectionFeaturedFloatActivity)target, bundle);
        } else if(target instanceof CommunityCommentDetailActivity) {
            CommunityCommentDetailActivityAutoBundle.pack((CommunityCommentDetailActivity)target, bundle);
        } else if(target instanceof CommunityDetailActivity) {
            CommunityDetailActivityAutoBundle.pack((CommunityDetailActivity)target, bundle);
        } else if(target instanceof CreateWorks2Activity) {
            // The numbered creation activities are again separate branches, so each packs through
            // its own companion class.
            CreateWorks2ActivityAutoBundle.pack((CreateWorks2Activity)target, bundle);
        } else if(target instanceof CreateWorks3Activity) {
            CreateWorks3ActivityAutoBundle.pack((CreateWorks3Activity)target, bundle);
        } else if(target instanceof FinishReadingActivity) {
            FinishReadingActivityAutoBundle.pack((FinishReadingActivity)target, bundle);
        } else if(target instanceof MemberZoneActivity) {
            MemberZoneActivityAutoBundle.pack((MemberZoneActivity)target, bundle);
        } else if(target instanceof MenuCommentListActivity) {
            MenuCommentListActivityAutoBundle.pack((MenuCommentListActivity)target, bundle);
        } else if(target instanceof MessageManagerActivity) {
            MessageManagerActivityAutoBundle.pack((MessageManagerActivity)target, bundle);
        } else if(target instanceof MyAccountActivity) {
            MyAccountActivityAutoBundle.pack((MyAccountActivity)target, bundle);
        } else if(target instanceof OrderActivity) {
            OrderActivityAutoBundle.pack((OrderActivity)target, bundle);
        } else if(target instanceof RecommendTicketActivity) {
            RecommendTicketActivityAutoBundle.pack((RecommendTicketActivity)target, bundle);
        } else if(target instanceof RewardActivity) {
            RewardActivityAutoBundle.pack((RewardActivity)target, bundle);
        } else if(target instanceof SearchResultActivity) {
            SearchResultActivityAutoBundle.pack((SearchResultActivity)target, bundle);
        } else if(target instanceof SignResultActivity) {
            SignResultActivityAutoBundle.pack((SignResultActivity)target, bundle);
        } else if(target instanceof TaDetailActivity) {
            TaDetailActivityAutoBundle.pack((TaDetailActivity)target, bundle);
        } else if(target instanceof WebViewActivity) {
            WebViewActivityAutoBundle.pack((WebViewActivity)target, bundle);
        } else if(target instanceof WriteCommentActivity) {
            WriteCommentActivityAutoBundle.pack((WriteCommentActivity)target, bundle);
        } else if(target instanceof WriteTopic) {
            WriteTopicAutoBundle.pack((WriteTopic)target, bundle);
        } else if(target instanceof BatchOrderDownService) {
            // The two service types also get pack branches, so the same call serves a target
            // whether it is one of the activities or one of these services.
            BatchOrderDownServiceAutoBundle.pack((BatchOrderDownService)target, bundle);
        } else if(target instanceof DownloadFontService) {
            // The final branch has no else. A target of any other type, or a null one, adds
            // nothing to the bundle and raises no error.
            DownloadFontServiceAutoBundle.pack((DownloadFontService)target, bundle);
        }

    }
}
