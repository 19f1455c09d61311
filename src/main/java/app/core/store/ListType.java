/*
 * Kinds of list passed to ArticleImageLoader.load; FeedArticleList is the only one.
 */
package app.core.store;

public enum ListType {
    FeedArticleList
}
