/*
 * Bean for one film's detail data, mixing public fields with private ones that are reachable only
 * through accessors; every field has both a getter and a setter. It links to nested types for
 * people, awards, tags, stills, scores, comments and recommenders, and to further MovieDetail and
 * movie-group arrays. Three getters, for length, release date and summary, turn null into an empty
 * string; every other getter returns its field as stored.
 */
package com.telrirex.movie.entity.detail.databean;

import com.telrirex.movie.entity.detail.Entity;
import com.telrirex.movie.entity.movie.MovieGroupEntity;

public class MovieDetail extends Base {

    /**
     * Public fields like this one can be assigned directly or through their setters; both paths
     * write the same field, with no extra logic.
     */
    public Award[] award;
    /**
     * Private, so callers read it through isHasSource and write it through setHasSource; it is
     * false until set.
     */
    private boolean hasSource;//是否有 播放源
    public Filmmaker[] actor;
    public String[] category;
    public Calendar[] calendar;
    public Filmmaker[] director;
    public String[] made_in;
    public int movie_id;
    /**
     * Same type as this class, so a detail can embed further details; each nested entry may carry
     * its own movie array, and nothing here limits the depth.
     */
    public MovieDetail[] movie;
    public MovieGroupEntity.DataBean[] moviegroup;
    public int base_id;
    public String foreign_name;
    /**
     * Counters default to 0 and change only through direct assignment or setters; nothing here
     * increments them.
     */
    public int collectnum;
    public String date;
    public int likenum;
    public String poster;
    public String real_name;
    public int recommendtotal;
    public int sharenum;
    public String summary;
    public Tag[] tag;
    public Filmmaker[] writer;
    private String brief_comment;
    public int replynum;
    public String length;
    private String year;
    /**
     * Wrapped in Entity, so it brings its own code, message and total alongside the Recommender
     * array.
     */
    public Entity<Recommender[]> referrer;//推荐人
    public CommentGroup comment;
    private String release_date;
    /**
     * Aggregate scores; null until set, and getFilmscore returns the value without a null check.
     */
    private FilmScore filmscore;
    /**
     * The viewer's own scores; also null until set, with no fallback in getMyscore.
     */
    private MyScore myscore;
    /**
     * Per-viewer flags default to false; they are public and also have is-prefixed getters.
     */
    public boolean islikedbyme;
    public boolean iswantedbyme;
    public boolean isviewedbyme;
    /**
     * Serializable holder of a total and image entries; null until set.
     */
    private Still still;//剧照

    public Filmmaker[] getActor() {
        return actor;
    }

    public Award[] getAward() {
        return award;
    }

    public int getBase_id() {
        return base_id;
    }

    public String getBrief_comment() {
        return brief_comment;
    }

    public Calendar[] getCalendar() {
        return calendar;
    }

    public String[] getCategory() {
        return category;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public CommentGroup getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public Filmmaker[] getDirector() {
        return director;
    }

    public FilmScore getFilmscore() {
        return filmscore;
    }

    public String getForeign_name() {
        return foreign_name;
    }

    /**
     * Returns an empty string in place of null, so callers can append to or measure it without a
     * null check; a value that was set, including an empty one, passes through as is.
     */
    public String getLength() {
        return length == null ? "" : length;
    }

    public int getLikenum() {
        return likenum;
    }

    public String[] getMade_in() {
        return made_in;
    }

    public MovieDetail[] getMovie() {
        return movie;
    }

    public int getMovie_id() {
        return movie_id;
    }

    public MovieGroupEntity.DataBean[] getMoviegroup() {
        return moviegroup;
    }

    public MyScore getMyscore() {
        return myscore;
    }

    public String getPoster() {
        return poster;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getRecommendtotal() {
        return recommendtotal;
    }

    public Entity<Recommender[]> getReferrer() {
        return referrer;
    }

    /**
     * Same null-to-empty rule as getLength; for example, an unset release date yields "" rather
     * than null.
     */
    public String getRelease_date() {
        return release_date == null ? "" : release_date;
    }

    public int getReplynum() {
        return replynum;
    }

    public int getSharenum() {
        return sharenum;
    }

    public Still getStill() {
        return still;
    }

    /**
     * The third null-to-empty getter; getYear and getBrief_comment have no such guard and can
     * return null.
     */
    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public Tag[] getTag() {
        return tag;
    }

    public Filmmaker[] getWriter() {
        return writer;
    }

    /**
     * No null guard here, so an unset year comes back as null, while getRelease_date would give
     * "".
     */
    public String getYear() {
        return year;
    }

    public boolean isHasSource() {
        return hasSource;
    }

    public boolean isIslikedbyme() {
        return islikedbyme;
    }

    public boolean isIsviewedbyme() {
        return isviewedbyme;
    }

    public boolean isIswantedbyme() {
        return iswantedbyme;
    }

    /**
     * Stores the given array itself, so later writes into that array show through both getActor
     * and the public field.
     */
    public void setActor(Filmmaker[] actor) {
        this.actor = actor;
    }

    public void setAward(Award[] award) {
        this.award = award;
    }

    public void setBase_id(int base_id) {
        this.base_id = base_id;
    }

    public void setBrief_comment(String brief_comment) {
        this.brief_comment = brief_comment;
    }

    public void setCalendar(Calendar[] calendar) {
        this.calendar = calendar;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public void setComment(CommentGroup comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDirector(Filmmaker[] director) {
        this.director = director;
    }

    public void setFilmscore(FilmScore filmscore) {
        this.filmscore = filmscore;
    }

    public void setForeign_name(String foreign_name) {
        this.foreign_name = foreign_name;
    }

    public void setHasSource(boolean hasSource) {
        this.hasSource = hasSource;
    }

    public void setIslikedbyme(boolean islikedbyme) {
        this.islikedbyme = islikedbyme;
    }

    public void setIsviewedbyme(boolean isviewedbyme) {
        this.isviewedbyme = isviewedbyme;
    }

    public void setIswantedbyme(boolean iswantedbyme) {
        this.iswantedbyme = iswantedbyme;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public void setMade_in(String[] made_in) {
        this.made_in = made_in;
    }

    public void setMovie(MovieDetail[] movie) {
        this.movie = movie;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public void setMoviegroup(MovieGroupEntity.DataBean[] moviegroup) {
        this.moviegroup = moviegroup;
    }

    public void setMyscore(MyScore myscore) {
        this.myscore = myscore;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setRecommendtotal(int recommendtotal) {
        this.recommendtotal = recommendtotal;
    }

    public void setReferrer(Entity<Recommender[]> referrer) {
        this.referrer = referrer;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public void setSharenum(int sharenum) {
        this.sharenum = sharenum;
    }

    public void setStill(Still still) {
        this.still = still;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(Tag[] tag) {
        this.tag = tag;
    }

    public void setWriter(Filmmaker[] writer) {
        this.writer = writer;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
