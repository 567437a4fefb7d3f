/*
 * Mutable holder for a commenter's name and surname, a phone number and a showData flag; toString
 * quotes every value, the boolean included.
 */
package naxi.core.data.source.local.model;

public class CommentData {

    public String nameSurname;
    public String phone;
    public boolean showData;

    @Override
    public String toString() {
        return "CommentData{" +
                "nameSurname='" + nameSurname + '\'' +
                ", phone='" + phone + '\'' +
                ", showData='" + showData + '\'' +
                '}';
    }
}
