/*
 * Holds one community feed item as a serializable bean: its ids, type code, text, counts, author
 * fields, relation flags and whichever attached payload it carries (movie, mentions, topics,
 * images, comment, movie lists, calendar, celebrity, rankings, score). The type code is the only
 * field the class interprets. isPublishType, isShareType, isCommentType and isForwardType test it
 * against fixed code sets, and isDynamicType joins three of them. Instances come from a small id
 * constructor or from a SelectionEntity.DataBean whose fields are copied over. The expand state
 * required by Expandable is kept in status, and nested beans describe the movie, mention, topic,
 * picture and topic-summary parts.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.calendar.CalendarListInfo;
import com.telrirex.movie.entity.detail.databean.Filmmaker;
import com.telrirex.movie.entity.detail.databean.MyScore;
import com.telrirex.movie.entity.movie.MovieGroupDetailEntity;
import com.telrirex.movie.entity.rank.MovieRankEntity;
import com.telrirex.movie.entity.rank.OriginalRankEntity;
import com.telrirex.movie.entity.rank.RecommendRankEntity;
import com.telrirex.movie.widget.relation.Expandable;
import com.telrirex.movie.widget.relation.ExpandStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only constructors with arguments are declared, so the class has no no-arg constructor. Each
 * field a constructor does not set starts at the Java default (0, false or null) until a setter
 * fills it.
 */
public class DynamicDataBean implements Serializable, Expandable {

    /**
     * dynamic_id and comment_id are separate ids, but the two-argument constructor sets both to
     * the same value.
     */
    private int dynamic_id;
    private int comment_id;
    private int source_id;
    /**
     * Type code read by the is...Type predicates. The publish, share, comment and forward code
     * groups share no values, so any code falls into at most one group, and a code in none of
     * them, such as 150, makes all four predicates return false.
     */
    private int type;
    private String content;
    private String location;
    /**
     * forwardnum is an int while likenum and replynum are kept as Strings, so any arithmetic on
     * the latter two needs parsing first.
     */
    private int forwardnum;
    private String likenum;
    private String replynum;
    private String time;

    private int fans_id;
    private String nick_name;
    private String headimgurl;
    private String avatar;

    /**
     * Flags about the item and its author relative to the current user; the class only stores and
     * returns them and never reads them in its own logic.
     */
    private boolean isme;
    private boolean islikedbyme;
    private boolean iscollectedbyme;
    private boolean isfollowedbyme;
    private boolean isfollowme;
    private int black_type_to_me;
    private int black_type_to_ta;

    private String readable_time;
    /**
     * Stored as a primitive, so the Boolean returned by isIs_deleted is never null and defaults to
     * false.
     */
    private boolean is_deleted;
    private String date;

    private String longitude;
    private String latitude;

    private DynamicMovieBean movie;
    private List<DynamicAtBean> at;
    private List<DynamicTopicBean> topic;
    /**
     * Bound movies reuse DynamicTopicBean, so each entry carries the same id, source_id, type and
     * name fields as a topic.
     */
    private List<DynamicTopicBean> bindMovie;
    private List<DynamicPicBean> image;

    /**
     * The payload fields below are independent of one another. Nothing in the class ties which of
     * them is set to the type code, so readers must check each for null.
     */
    private SelectionEntity.DataBean.CommentBean comment;
    private MovieGroupDetailEntity.DataBean basic;
    private CalendarListInfo.Calendar calendar;                 //日历详情
    private Filmmaker celebrity;
    private MovieGroupDetailEntity.InfoBean movie_group;
    private MovieGroupDetailEntity.InfoBean i_like_movie_group;    //片单
    private MovieGroupDetailEntity.InfoBean i_view_movie_group;    //历史片单列表
    private MovieGroupDetailEntity.InfoBean i_want_movie_group;    //想看片单

    private MovieRankEntity.MovieRankHistoryTime rbasic;            //电影榜单
    private OriginalRankEntity.RankHistoryTime rmovie;            //电影表单
    private RecommendRankEntity.DataBean rrecommend;           //推荐表单

    private MyScore score;
    private boolean is_sync;
    private boolean isTopicOwner;
    private boolean lastItem;                              //判断是否是最后一条数据
    private HotTopicBean stopic;

    /**
     * Expand state for the Expandable contract; it stays null until setStatus or the converting
     * constructor supplies one.
     */
    private ExpandStatus status;
    /**
     * Separate from status: setShrink and isShrink read and write only this flag, and changing one
     * never alters the other.
     */
    private boolean isShrink;

    private int reply_id;
    private String reply_nick_name;
    /**
     * Kept as an int here, whereas DynamicDraftEntity keeps its permission as a String.
     */
    private int permission;

    /**
     * 是否是发布的动态
     */
    public boolean isDynamicType() {
        // True for codes in the publish, share or forward groups. Comment codes are left out, so
        // type 201 gives false here even though isCommentType returns true, while 100, 702 or 900
        // give true.
        return isPublishType() || isShareType() || isForwardType();
    }

    /**
     * 动态发布的类型
     */
    public boolean isPublishType() {
        // The publish group is the single code 100, compared directly without a list.
        return type == 100;
    }

    public boolean isShareType() {
        // Builds a fresh list on every call through an anonymous ArrayList subclass filled in a
        // double-brace initialiser. contains boxes type and compares by equals, so 701 or 1100
        // match while 704 or 1101 do not.
        ArrayList<Integer> shareList = new ArrayList<Integer>() {{
            add(300);
            add(400);
            add(500);
            add(600);
            add(700);
            add(701);
            add(702);
            add(703);
            add(800);
            add(801);
            add(802);
            add(1100);
        }};
        return shareList.contains(type);
    }

    /**
     * 点评的分享类型
     */
    public boolean isCommentType() {
        // Same pattern as isShareType with the four codes 200 to 203, so 203 returns true and 204
        // returns false.
        ArrayList<Integer> commentList = new ArrayList<Integer>() {{
            add(200);
            add(201);
            add(202);
            add(203);
        }};
        return commentList.contains(type);
    }

    public boolean isForwardType() {
        ArrayList<Integer> forwardList = new ArrayList<Integer>() {{
            // The forward group is 900 plus 1000 to 1003, so 901 and 999 both return false.
            add(900);
            add(1000);
            add(1001);
            add(1002);
            add(1003);
        }};
        return forwardList.contains(type);
    }

    /**
     * Sets only the two ids and the type; all other fields keep their defaults.
     */
    public DynamicDataBean(int dynamic_id, int comment_id, int type) {
        this.dynamic_id = dynamic_id;
        this.comment_id = comment_id;
        this.type = type;
    }

    /**
     * Uses dynamic_id for comment_id as well, so getComment_id returns the same number as
     * getDynamic_id until a setter changes one of them.
     */
    public DynamicDataBean(int dynamic_id, int type) {
        this.dynamic_id = dynamic_id;
        this.comment_id = dynamic_id;
        this.type = type;
    }

    /**
     * Fills comment_id and nick_name and leaves dynamic_id at 0. Overload resolution tells this
     * apart from the three-int constructor by the String second argument.
     */
    public DynamicDataBean(int comment_id, String nick_name, int type) {
        this.comment_id = comment_id;
        this.nick_name = nick_name;
        this.type = type;
    }

    /**
     * Field-by-field copy from a SelectionEntity.DataBean. Object and list references returned by
     * its getters are stored as they are, and a null dataBean throws NullPointerException at the
     * first getter call.
     */
    public DynamicDataBean(SelectionEntity.DataBean dataBean) {
        dynamic_id = dataBean.getDynamic_id();
        comment_id = dataBean.getComment_id();
        source_id = dataBean.getSource_id();
        type = dataBean.getType();
        content = dataBean.getContent();
        location = dataBean.getLocation();
        forwardnum = dataBean.getForwardnum();
        likenum = dataBean.getLikenum();
        replynum = dataBean.getReplynum();
        time = dataBean.getTime();
        fans_id = dataBean.getFans_id();
        nick_name = dataBean.getNick_name();

        headimgurl = dataBean.getHeadimgurl();
        avatar = dataBean.getAvatar();

        // Only these three relation flags are copied; iscollectedbyme, isfollowme and both
        // black_type values keep their defaults.
        isme = dataBean.isIsme();
        islikedbyme = dataBean.isIslikedbyme();
        isfollowedbyme = dataBean.isIsfollowedbyme();
        readable_time = dataBean.getReadable_time();
        is_deleted = dataBean.isIs_deleted();
        date = dataBean.getDate();

        // Rankings, score, coordinates, stopic, reply fields and permission are not copied. The
        // sync, topic-owner, last-item and shrink flags are not copied either, so all of these
        // stay at their defaults after conversion.
        movie = dataBean.getMovie();
        at = dataBean.getAt();
        topic = dataBean.getTopic();
        bindMovie = dataBean.getBindMovie();
        image = dataBean.getImage();
        comment = dataBean.getComment();
        basic = dataBean.getBasic();
        calendar = dataBean.getCalendar();
        celebrity = dataBean.getCelebrity();
        movie_group = dataBean.getMovie_group();
        i_like_movie_group = dataBean.getI_like_movie_group();
        i_view_movie_group = dataBean.getI_view_movie_group();
        i_want_movie_group = dataBean.getI_want_movie_group();

        // Copying status makes the new bean report the same ExpandStatus as the source bean, or
        // null if the source had none.
        status = dataBean.getStatus();
    }

    public List<DynamicTopicBean> getBindMovie() {
        return bindMovie;
    }

    public void setBindMovie(List<DynamicTopicBean> bindMovie) {
        this.bindMovie = bindMovie;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public int getDynamic_id() {
        return dynamic_id;
    }

    public void setDynamic_id(int dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getForwardnum() {
        return forwardnum;
    }

    public void setForwardnum(int forwardnum) {
        this.forwardnum = forwardnum;
    }

    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getReplynum() {
        return replynum;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getFans_id() {
        return fans_id;
    }

    public void setFans_id(int fans_id) {
        this.fans_id = fans_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIsme() {
        return isme;
    }

    public void setIsme(boolean isme) {
        this.isme = isme;
    }

    public void setIscollectedbyme(boolean iscollectedbyme) {
        this.iscollectedbyme = iscollectedbyme;
    }

    public boolean isIscollectedbyme() {
        return iscollectedbyme;
    }

    public boolean isIslikedbyme() {
        return islikedbyme;
    }

    public void setIslikedbyme(boolean islikedbyme) {
        this.islikedbyme = islikedbyme;
    }

    public boolean isIsfollowedbyme() {
        return isfollowedbyme;
    }

    public void setIsfollowedbyme(boolean isfollowedbyme) {
        this.isfollowedbyme = isfollowedbyme;
    }

    public boolean isIsfollowme() {
        return isfollowme;
    }

    public void setIsfollowme(boolean isfollowme) {
        this.isfollowme = isfollowme;
    }

    public int getBlack_type_to_me() {
        return black_type_to_me;
    }

    public void setBlack_type_to_me(int black_type_to_me) {
        this.black_type_to_me = black_type_to_me;
    }

    public int getBlack_type_to_ta() {
        return black_type_to_ta;
    }

    public void setBlack_type_to_ta(int black_type_to_ta) {
        this.black_type_to_ta = black_type_to_ta;
    }

    public String getReadable_time() {
        return readable_time;
    }

    public void setReadable_time(String readable_time) {
        this.readable_time = readable_time;
    }

    /**
     * Returns a boxed Boolean built from the primitive field, so the result is never null.
     */
    public Boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public DynamicMovieBean getMovie() {
        return movie;
    }

    public void setMovie(DynamicMovieBean movie) {
        this.movie = movie;
    }

    public List<DynamicAtBean> getAt() {
        return at;
    }

    public void setAt(List<DynamicAtBean> at) {
        this.at = at;
    }

    public List<DynamicTopicBean> getTopic() {
        return topic;
    }

    public void setTopic(List<DynamicTopicBean> topic) {
        this.topic = topic;
    }

    public List<DynamicPicBean> getImage() {
        return image;
    }

    public void setImage(List<DynamicPicBean> image) {
        this.image = image;
    }

    public SelectionEntity.DataBean.CommentBean getComment() {
        return comment;
    }

    public void setComment(SelectionEntity.DataBean.CommentBean comment) {
        this.comment = comment;
    }

    public Filmmaker getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(Filmmaker celebrity) {
        this.celebrity = celebrity;
    }

    public MovieGroupDetailEntity.DataBean getBasic() {
        return basic;
    }

    public void setBasic(MovieGroupDetailEntity.DataBean basic) {
        this.basic = basic;
    }

    public void setI_view_movie_group(MovieGroupDetailEntity.InfoBean i_view_movie_group) {
        this.i_view_movie_group = i_view_movie_group;
    }

    public MovieGroupDetailEntity.InfoBean getI_view_movie_group() {
        return i_view_movie_group;
    }

    public CalendarListInfo.Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(CalendarListInfo.Calendar calendar) {
        this.calendar = calendar;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public String getReply_nick_name() {
        return reply_nick_name;
    }

    public void setReply_nick_name(String reply_nick_name) {
        this.reply_nick_name = reply_nick_name;
    }

    public void setMovie_group(MovieGroupDetailEntity.InfoBean movie_group) {
        this.movie_group = movie_group;
    }

    public MovieGroupDetailEntity.InfoBean getMovie_group() {
        return movie_group;
    }

    public void setI_like_movie_group(MovieGroupDetailEntity.InfoBean i_like_movie_group) {
        this.i_like_movie_group = i_like_movie_group;
    }

    public MovieGroupDetailEntity.InfoBean getI_like_movie_group() {

        return i_like_movie_group;
    }

    public void setI_want_movie_group(MovieGroupDetailEntity.InfoBean i_want_movie_group) {
        this.i_want_movie_group = i_want_movie_group;
    }

    public MovieGroupDetailEntity.InfoBean getI_want_movie_group() {
        return i_want_movie_group;
    }

    public MyScore getScore() {
        return score;
    }

    public void setScore(MyScore score) {
        this.score = score;
    }

    public MovieRankEntity.MovieRankHistoryTime getRbasic() {
        return rbasic;
    }

    public void setRbasic(MovieRankEntity.MovieRankHistoryTime rbasic) {
        this.rbasic = rbasic;
    }

    public OriginalRankEntity.RankHistoryTime getRmovie() {
        return rmovie;
    }

    public void setRmovie(OriginalRankEntity.RankHistoryTime rmovie) {
        this.rmovie = rmovie;
    }

    public RecommendRankEntity.DataBean getRrecommend() {
        return rrecommend;
    }

    public void setRrecommend(RecommendRankEntity.DataBean rrecommend) {
        this.rrecommend = rrecommend;
    }

    /**
     * Boxes the primitive in the same way as isIs_deleted: never null, false until set.
     */
    public Boolean isIs_sync() {
        return is_sync;
    }

    public void setIs_sync(boolean is_sync) {
        this.is_sync = is_sync;
    }

    /**
     * This getter and setter pair exposes the bean property topicOwner, while the field itself is
     * named isTopicOwner.
     */
    public boolean isTopicOwner() {
        return isTopicOwner;
    }

    public void setTopicOwner(boolean topicOwner) {
        this.isTopicOwner = topicOwner;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public HotTopicBean getStopic() {
        return stopic;
    }

    public void setStopic(HotTopicBean stopic) {
        this.stopic = stopic;
    }

    /**
     * Stores whatever status is passed, null included, with no check.
     */
    @Override
    public void setStatus(ExpandStatus status) {
        this.status = status;
    }

    @Override
    public ExpandStatus getStatus() {
        return status;
    }

    public void setShrink(boolean isShrink) {
        this.isShrink = isShrink;
    }

    public boolean isShrink() {
        return this.isShrink;
    }

    /**
     * Movie summary attached to an item. year and number are Strings, while base_id and movie_id
     * are ints that read 0 until set.
     */
    public static class DynamicMovieBean implements Serializable {

        private int base_id;
        private int movie_id;
        private String film_name;
        private String cover;
        private String year;
        private String name;
        private String number;
        private String real_name;
        private String comment;

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public void setMovie_id(int movie_id) {
            this.movie_id = movie_id;
        }

        public String getFilm_name() {
            return film_name;
        }

        public void setFilm_name(String film_name) {
            this.film_name = film_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    /**
     * One @-mention, holding the mentioned user's fans_id and nick_name. The no-arg constructor
     * leaves them at 0 and null.
     */
    public static class DynamicAtBean implements Serializable {

        private int fans_id;
        private String nick_name;

        public DynamicAtBean() {
        }

        public DynamicAtBean(int fans_id, String nick_name) {
            this.fans_id = fans_id;
            this.nick_name = nick_name;
        }

        public int getFans_id() {
            return fans_id;
        }

        public void setFans_id(int fans_id) {
            this.fans_id = fans_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }
    }

    /**
     * Topic reference used for both topics and bound movies. It has no no-arg constructor, and its
     * two constructors fill different ids: (topic_id, topic) leaves source_id and type at 0, and
     * (source_id, topic, type) leaves topic_id at 0.
     */
    public static class DynamicTopicBean implements Serializable {

        private int base_id;
        private int topic_id;
        private int source_id;
        private String topic;
        private int type;
        private int locateTopic;

        public DynamicTopicBean(int topic_id, String topic) {
            this.topic_id = topic_id;
            this.topic = topic;
        }

        public DynamicTopicBean(int source_id, String topic, int type) {
            this.source_id = source_id;
            this.topic = topic;
            this.type = type;
        }

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public int getSource_id() {
            return source_id;
        }

        public void setSource_id(int source_id) {
            this.source_id = source_id;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        /**
         * Wraps the name in hash marks through String.format, so "Oscars" becomes "#Oscars#", and
         * a null topic yields "#null#".
         */
        public String getWrapTopic() {
            return String.format("#%s#", topic);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLocateTopic() {
            return locateTopic;
        }

        public void setLocateTopic(int locateTopic) {
            this.locateTopic = locateTopic;
        }
    }

    /**
     * Picture reference whose width and height are held as Strings, not numbers.
     */
    public static class DynamicPicBean implements Serializable {

        private String image;
        private String width;
        private String height;

        public DynamicPicBean() {
        }

        /**
         * Converts the int sizes with String.valueOf, so (url, 1080, 720) stores "1080" and "720".
         * The setters take strings and store them unchanged.
         */
        public DynamicPicBean(String image, int width, int height) {
            this.image = image;
            this.width = String.valueOf(width);
            this.height = String.valueOf(height);
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Topic summary in which every field, ids and counts included, is kept as a String. Unlike the
     * other nested beans it does not implement Serializable.
     */
    public static class TopicBean {

        private String topic_id;
        private String headimgurl;
        private String fans_id;
        private String nick_name;
        private String avatar;
        private String cover;
        private String topic;
        private String time;
        private String relevantnum;
        private String readnum;
        private String subscribernum;

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getFans_id() {
            return fans_id;
        }

        public void setFans_id(String fans_id) {
            this.fans_id = fans_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRelevantnum() {
            return relevantnum;
        }

        public void setRelevantnum(String relevantnum) {
            this.relevantnum = relevantnum;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getSubscribernum() {
            return subscribernum;
        }

        public void setSubscribernum(String subscribernum) {
            this.subscribernum = subscribernum;
        }
    }
}
