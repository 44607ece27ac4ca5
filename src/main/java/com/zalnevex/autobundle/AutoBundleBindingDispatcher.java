/*
 * Hands an object and an Android Bundle to a helper chosen by the object's runtime type. Each
 * Bundle-taking method tests the object against the same fixed list of 25 types, in the same
 * order. At the first match it casts the object to that type and calls the matching static method
 * on the ...AutoBundle class of the same name. bind(Object, Bundle) calls each helper's bind, pack
 * calls each helper's pack, and both return true only when a helper was actually called. The class
 * has no fields, so one instance can serve any number of calls in any order.
 */
package com.zalnevex.autobundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.activity.AuthorApplySignActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorDraftMenuActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorEditBookActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorMoneyActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorWorksManagerActivityAutoBundle;
import com.ralnelin.reader.activity.BookCategoryListActivityAutoBundle;
import com.ralnelin.reader.activity.BookMenuActivityAutoBundle;
import com.ralnelin.reader.activity.BookRankListActivityAutoBundle;
import com.ralnelin.reader.activity.BookReadFinishActivityAutoBundle;
import com.ralnelin.reader.activity.CollectionFeaturedFloatActivityAutoBundle;
import com.ralnelin.reader.activity.CreateWorks2ActivityAutoBundle;
import com.ralnelin.reader.activity.CreateWorks3ActivityAutoBundle;
import com.ralnelin.reader.activity.FansRewardActivityAutoBundle;
import com.ralnelin.reader.activity.MemberZoneActivityAutoBundle;
import com.ralnelin.reader.activity.MessageManagerActivityAutoBundle;
import com.ralnelin.reader.activity.MyAccountActivityAutoBundle;
import com.ralnelin.reader.activity.OrderActivityAutoBundle;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.activity.SignResultActivityAutoBundle;
import com.ralnelin.reader.activity.TaDetailActivityAutoBundle;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.activity.WriteCommentActivityAutoBundle;
import com.ralnelin.reader.activity.WriteTopicAutoBundle;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.service.DownloadFontServiceAutoBundle;

/**
 * No state is kept between calls and the set of handled types is fixed at compile time. Supporting
 * another type means adding a matching branch to both bind(Object, Bundle) and pack, so that the
 * two methods keep accepting exactly the same objects.
 */
public final class AutoBundleBindingDispatcher implements AutoBundleDispatcher {

  /**
   * Ignores its argument and returns false for every target. Through this overload no object is
   * ever reported as handled and no helper is reached; only the overloads that take a Bundle do
   * any dispatching.
   */
  @Override public boolean bind(@NonNull Object target) {
    return false;
  }

  /**
   * Checks the target's type from top to bottom and stops at the first test that passes, calling
   * that type's helper bind with the same bundle object and returning true. For example, an
   * OrderActivity instance fails the first 16 tests, matches the 17th, goes to
   * OrderActivityAutoBundle.bind and yields true. Any exception thrown by a helper propagates to
   * the caller instead of a return value.
   */
  @Override public boolean bind(@NonNull Object target, @NonNull Bundle bundle) {
    // The order of these checks matters because instanceof also matches subclasses. If a listed
    // type extended another listed type placed above it, the earlier branch would catch the object
    // and the subclass's own helper would never run.
    if (target instanceof com.ralnelin.reader.activity.AuthorApplySignActivity) {
      // The cast cannot fail, because the instanceof test just proved the runtime type. Fully
      // qualified names are used for the target types, and only the helper classes are imported.
      AuthorApplySignActivityAutoBundle.bind((com.ralnelin.reader.activity.AuthorApplySignActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorDraftMenuActivity) {
      AuthorDraftMenuActivityAutoBundle.bind((com.ralnelin.reader.activity.AuthorDraftMenuActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorEditBookActivity) {
      AuthorEditBookActivityAutoBundle.bind((com.ralnelin.reader.activity.AuthorEditBookActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorMoneyActivity) {
      AuthorMoneyActivityAutoBundle.bind((com.ralnelin.reader.activity.AuthorMoneyActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorWorksManagerActivity) {
      AuthorWorksManagerActivityAutoBundle.bind((com.ralnelin.reader.activity.AuthorWorksManagerActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookCategoryListActivity) {
      BookCategoryListActivityAutoBundle.bind((com.ralnelin.reader.activity.BookCategoryListActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookMenuActivity) {
      BookMenuActivityAutoBundle.bind((com.ralnelin.reader.activity.BookMenuActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookRankListActivity) {
      BookRankListActivityAutoBundle.bind((com.ralnelin.reader.activity.BookRankListActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookReadFinishActivity) {
      BookReadFinishActivityAutoBundle.bind((com.ralnelin.reader.activity.BookReadFinishActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.CollectionFeaturedFloatActivity) {
      CollectionFeaturedFloatActivityAutoBundle.bind((com.ralnelin.reader.activity.CollectionFeaturedFloatActivity) target, bundle);
      return true;
    }
    // CreateWorks2Activity and CreateWorks3Activity are each tested and routed on their own, each
    // to the helper that carries its own name.
    if (target instanceof com.ralnelin.reader.activity.CreateWorks2Activity) {
      CreateWorks2ActivityAutoBundle.bind((com.ralnelin.reader.activity.CreateWorks2Activity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.CreateWorks3Activity) {
      CreateWorks3ActivityAutoBundle.bind((com.ralnelin.reader.activity.CreateWorks3Activity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.FansRewardActivity) {
      FansRewardActivityAutoBundle.bind((com.ralnelin.reader.activity.FansRewardActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.MemberZoneActivity) {
      MemberZoneActivityAutoBundle.bind((com.ralnelin.reader.activity.MemberZoneActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.MessageManagerActivity) {
      MessageManagerActivityAutoBundle.bind((com.ralnelin.reader.activity.MessageManagerActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.MyAccountActivity) {
      MyAccountActivityAutoBundle.bind((com.ralnelin.reader.activity.MyAccountActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.OrderActivity) {
      OrderActivityAutoBundle.bind((com.ralnelin.reader.activity.OrderActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.SearchResultActivity) {
      SearchResultActivityAutoBundle.bind((com.ralnelin.reader.activity.SearchResultActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.SignResultActivity) {
      SignResultActivityAutoBundle.bind((com.ralnelin.reader.activity.SignResultActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.TaDetailActivity) {
      TaDetailActivityAutoBundle.bind((com.ralnelin.reader.activity.TaDetailActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.WebViewActivity) {
      WebViewActivityAutoBundle.bind((com.ralnelin.reader.activity.WebViewActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.WriteCommentActivity) {
      WriteCommentActivityAutoBundle.bind((com.ralnelin.reader.activity.WriteCommentActivity) target, bundle);
      return true;
    }
    // WriteTopic lives in the activity package but has no Activity suffix, and its helper follows
    // the type name exactly as written: WriteTopicAutoBundle.
    if (target instanceof com.ralnelin.reader.activity.WriteTopic) {
      WriteTopicAutoBundle.bind((com.ralnelin.reader.activity.WriteTopic) target, bundle);
      return true;
    }
    // The last two checks cover types from the service package. They are routed exactly like the
    // activity types, with the same bundle object passed straight through.
    if (target instanceof com.ralnelin.reader.service.BatchOrderDownService) {
      BatchOrderDownServiceAutoBundle.bind((com.ralnelin.reader.service.BatchOrderDownService) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.service.DownloadFontService) {
      DownloadFontServiceAutoBundle.bind((com.ralnelin.reader.service.DownloadFontService) target, bundle);
      return true;
    }
    // Reached only when none of the 25 tests matched, for example a plain String target. No helper
    // runs and this method leaves the bundle alone, so false tells the caller the object is not
    // supported.
    return false;
  }

  /**
   * Mirrors bind(Object, Bundle): the same 25 types in the same order, but each branch calls the
   * helper's pack with the target and the bundle. Because the two lists match, pack returns true
   * for exactly the objects that bind(Object, Bundle) returns true for.
   */
  @Override public boolean pack(@NonNull Object target, @NonNull Bundle bundle) {
    // The same first-match rule applies here. A subclass of a listed type is handled by whichever
    // matching branch appears first, and each later branch is skipped.
    if (target instanceof com.ralnelin.reader.activity.AuthorApplySignActivity) {
      AuthorApplySignActivityAutoBundle.pack((com.ralnelin.reader.activity.AuthorApplySignActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorDraftMenuActivity) {
      AuthorDraftMenuActivityAutoBundle.pack((com.ralnelin.reader.activity.AuthorDraftMenuActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorEditBookActivity) {
      AuthorEditBookActivityAutoBundle.pack((com.ralnelin.reader.activity.AuthorEditBookActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorMoneyActivity) {
      AuthorMoneyActivityAutoBundle.pack((com.ralnelin.reader.activity.AuthorMoneyActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.AuthorWorksManagerActivity) {
      AuthorWorksManagerActivityAutoBundle.pack((com.ralnelin.reader.activity.AuthorWorksManagerActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookCategoryListActivity) {
      BookCategoryListActivityAutoBundle.pack((com.ralnelin.reader.activity.BookCategoryListActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookMenuActivity) {
      BookMenuActivityAutoBundle.pack((com.ralnelin.reader.activity.BookMenuActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookRankListActivity) {
      BookRankListActivityAutoBundle.pack((com.ralnelin.reader.activity.BookRankListActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.BookReadFinishActivity) {
      BookReadFinishActivityAutoBundle.pack((com.ralnelin.reader.activity.BookReadFinishActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.CollectionFeaturedFloatActivity) {
      CollectionFeaturedFloatActivityAutoBundle.pack((com.ralnelin.reader.activity.CollectionFeaturedFloatActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.CreateWorks2Activity) {
      CreateWorks2ActivityAutoBundle.pack((com.ralnelin.reader.activity.CreateWorks2Activity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.CreateWorks3Activity) {
      CreateWorks3ActivityAutoBundle.pack((com.ralnelin.reader.activity.CreateWorks3Activity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.FansRewardActivity) {
      FansRewardActivityAutoBundle.pack((com.ralnelin.reader.activity.FansRewardActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.MemberZoneActivity) {
      MemberZoneActivityAutoBundle.pack((com.ralnelin.reader.activity.MemberZoneActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.MessageManagerActivity) {
      MessageManagerActivityAutoBundle.pack((com.ralnelin.reader.activity.MessageManagerActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.MyAccountActivity) {
      MyAccountActivityAutoBundle.pack((com.ralnelin.reader.activity.MyAccountActivity) target, bundle);
      return true;
    }
    // As in bind, an OrderActivity passes only after 16 failed tests, and here it goes to
    // OrderActivityAutoBundle.pack instead.
    if (target instanceof com.ralnelin.reader.activity.OrderActivity) {
      OrderActivityAutoBundle.pack((com.ralnelin.reader.activity.OrderActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.SearchResultActivity) {
      SearchResultActivityAutoBundle.pack((com.ralnelin.reader.activity.SearchResultActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.SignResultActivity) {
      SignResultActivityAutoBundle.pack((com.ralnelin.reader.activity.SignResultActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.TaDetailActivity) {
      TaDetailActivityAutoBundle.pack((com.ralnelin.reader.activity.TaDetailActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.WebViewActivity) {
      WebViewActivityAutoBundle.pack((com.ralnelin.reader.activity.WebViewActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.WriteCommentActivity) {
      WriteCommentActivityAutoBundle.pack((com.ralnelin.reader.activity.WriteCommentActivity) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.activity.WriteTopic) {
      WriteTopicAutoBundle.pack((com.ralnelin.reader.activity.WriteTopic) target, bundle);
      return true;
    }
    // Service-package types come last, matching their position in bind, so the two methods walk
    // the list identically.
    if (target instanceof com.ralnelin.reader.service.BatchOrderDownService) {
      BatchOrderDownServiceAutoBundle.pack((com.ralnelin.reader.service.BatchOrderDownService) target, bundle);
      return true;
    }
    if (target instanceof com.ralnelin.reader.service.DownloadFontService) {
      DownloadFontServiceAutoBundle.pack((com.ralnelin.reader.service.DownloadFontService) target, bundle);
      return true;
    }
    // Same fall-through as in bind: false means no pack helper was called for this object and
    // nothing was written to the bundle here.
    return false;
  }
}
