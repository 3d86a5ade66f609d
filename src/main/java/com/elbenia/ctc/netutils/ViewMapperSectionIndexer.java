/*
 * SectionIndexer that can rebuild its sections when list data changes.
 */
package com.elbenia.ctc.netutils;

import android.widget.SectionIndexer;

public interface ViewMapperSectionIndexer extends SectionIndexer {

	
	void notifyDataSetChanged();

}
