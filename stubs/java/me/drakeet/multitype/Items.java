// Stand-in for the MultiType library: the list of rows of any registered type.
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
