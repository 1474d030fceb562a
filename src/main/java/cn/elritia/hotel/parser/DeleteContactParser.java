/*
 * Parses a delete-contact reply into one DeleteContact and returns it in a one-element list. The
 * fields isok and error come from the top level, while uid, name and tel are read from the nested
 * data object.
 */
package cn.elritia.hotel.parser;

import cn.elritia.hotel.domain.DeleteContact;
import cn.elritia.hotel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteContactParser implements NetUtil.Parser<DeleteContact> {
    private List<DeleteContact> deleteContactList;
    private DeleteContact deleteContact;

    @Override
    public List<DeleteContact> parseJSON(String jsonStr) {
        deleteContactList = new ArrayList<DeleteContact>();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            deleteContact = new DeleteContact();

            deleteContact.setIsok(jsonObject.getString("isok"));
            deleteContact.setError(jsonObject.getString("error"));
            // The data object is required. If it is absent, getJSONObject throws and the whole
            // call returns null, even though isok and error were already read.
            JSONObject data = jsonObject.getJSONObject("data");
            deleteContact.setUid(data.getString("uid"));
            deleteContact.setName(data.getString("name"));
            deleteContact.setTel(data.getString("tel"));

            deleteContactList.add(deleteContact);

            return deleteContactList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
