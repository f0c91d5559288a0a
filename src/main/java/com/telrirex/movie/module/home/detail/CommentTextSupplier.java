/*
 * Wraps a fixed string so the comment bar can use it as its reply nickname provider; getContent
 * returns it unchanged.
 */
package com.telrirex.movie.module.home.detail;

import com.telrirex.movie.module.home.kstar.CommentBarFragment;

public final class CommentTextSupplier implements CommentBarFragment.CommentBarReplyNickNameProvider {
   private final String text;

   public CommentTextSupplier(String text) {
      this.text = text;
   }

   @Override
   public final String getContent() {
      return this.text;
   }
}
