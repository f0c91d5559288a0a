/*
 * Models a celebrity answer as a tree of plain beans: code and msg, a CelebrityBean profile, an
 * ImageBeanX image page, a list of MovieBean groups and a HotTopicBean info. Each MovieBean holds
 * a year string, a select flag and DataBean entries. Each DataBean has a type, an award list and
 * BasicBean entries, and each BasicBean carries its own award list. Nothing here computes or
 * checks values; every accessor stores or returns the reference as it is.
 */
package com.telrirex.movie.entity.community;

import com.telrirex.movie.entity.community.HotTopicBean;
import com.telrirex.movie.entity.detail.databean.Award;
import com.telrirex.movie.entity.detail.databean.Tag;
import java.io.Serializable;
import java.util.List;

/**
 * Celebrity page: profile, images, movies by year and the celebrity topic.
 */
public class CelebrityEntity implements Serializable {
    private int code;
    private String msg;
    private CelebrityBean celebrity;
    private ImageBeanX image;
    /**
     * movie is a list of groups, not of movies: a single movie sits in MovieBean.data[i].basic[j].
     */
    private List<MovieBean> movie;
    /**
     * info has the HotTopicBean type from the community package.
     */
    private HotTopicBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CelebrityBean getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(CelebrityBean celebrity) {
        this.celebrity = celebrity;
    }

    public ImageBeanX getImage() {
        return image;
    }

    public void setImage(ImageBeanX image) {
        this.image = image;
    }

    public List<MovieBean> getMovie() {
        return movie;
    }

    public void setMovie(List<MovieBean> movie) {
        this.movie = movie;
    }

    public HotTopicBean getInfo() {
        return info;
    }

    public void setInfo(HotTopicBean info) {
        this.info = info;
    }

    public static class CelebrityBean implements Serializable {
        /**
         * When unset, celebrity_id reads as 0 and the string fields read as null.
         */
        private int celebrity_id;
        private String name;
        private String foreign_name;
        private String avatar;
        /**
         * birthday is a String and is never parsed here, so its format is whatever was stored.
         */
        private String birthday;
        private String birthplace;
        private String profession;
        private String summary;
        /**
         * tag uses the same Tag type as TagEntity's list.
         */
        private List<Tag> tag;

        public int getCelebrity_id() {
            return celebrity_id;
        }

        public void setCelebrity_id(int celebrity_id) {
            this.celebrity_id = celebrity_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getForeign_name() {
            return foreign_name;
        }

        public void setForeign_name(String foreign_name) {
            this.foreign_name = foreign_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public void setBirthplace(String birthplace) {
            this.birthplace = birthplace;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public List<Tag> getTag() {
            return tag;
        }

        public void setTag(List<Tag> tag) {
            this.tag = tag;
        }

    }
    /**
     * ImageBeanX keeps a total separate from its list, so total can differ from image.size().
     */
    public static class ImageBeanX implements Serializable {
        private List<ImageBean> image;
        private int total;

        public List<ImageBean> getImage() {
            return image;
        }

        public void setImage(List<ImageBean> image) {
            this.image = image;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Each ImageBean pairs a celebrity_image_map_id with an image string.
         */
        public static class ImageBean implements Serializable {
            private int celebrity_image_map_id;
            private String image;

            public int getCelebrity_image_map_id() {
                return celebrity_image_map_id;
            }

            public void setCelebrity_image_map_id(int celebrity_image_map_id) {
                this.celebrity_image_map_id = celebrity_image_map_id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

        }
    }
    public static class MovieBean implements Serializable {
        /**
         * year is a String, so sorting groups by it orders them as text, not as numbers.
         */
        private String year;
        private List<DataBean> data;
        /**
         * select starts as false and changes only through setSelect.
         */
        private boolean select;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Several nested classes in the package share the simple name DataBean, so this one is
         * best named in full as CelebrityEntity.MovieBean.DataBean.
         */
        public static class DataBean implements Serializable {
            private int type;
            /**
             * Awards appear at two levels, here and on each BasicBean; nothing here merges or
             * removes duplicates between them.
             */
            private List<Award> award;
            private List<BasicBean> basic;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<Award> getAward() {
                return award;
            }

            public void setAward(List<Award> award) {
                this.award = award;
            }

            public List<BasicBean> getBasic() {
                return basic;
            }

            public void setBasic(List<BasicBean> basic) {
                this.basic = basic;
            }

            public static class BasicBean implements Serializable {
                /**
                 * base_id reads as 0 when unset, which cannot be told apart from a real id of 0.
                 */
                private int base_id;
                private String poster;
                private String real_name;
                private List<Award> award;

                public int getBase_id() {
                    return base_id;
                }

                public void setBase_id(int base_id) {
                    this.base_id = base_id;
                }

                public String getPoster() {
                    return poster;
                }

                public void setPoster(String poster) {
                    this.poster = poster;
                }

                public String getReal_name() {
                    return real_name;
                }

                public void setReal_name(String real_name) {
                    this.real_name = real_name;
                }

                public List<Award> getAward() {
                    return award;
                }

                /**
                 * Keeps the caller's list itself, so changes made to it later show up here.
                 */
                public void setAward(List<Award> award) {
                    this.award = award;
                }

            }
        }
    }
}
