/*
 * Models one toolbar button whose caption, icon and enabled state are mirrored onto an Android
 * MenuItem once _menu is attached; until then the setters only store values. Construction goes
 * through the overridable `constructor` method, which assigns the caption, then the icon, then the
 * type. Because the type is assigned last through its setter, a stock type replaces the caption or
 * icon passed in with its own. The types enum converts to and from numeric codes, and the class
 * companion turns a variant or a button into this type, raising the runtime's own exceptions when
 * that fails.
 */
package com.privora.android

import android.view.MenuItem

open class mobiletoolbarbutton() {
    @Throws(nilobjectexception::class)
    constructor(buttonType: mobiletoolbarbutton.types? = types.plain, itemCaption: xojostring = xojostring(""), itemIcon: picture? = null): this() {
        // This body runs after this() has given every field its default, so _menu is still null
        // and the setters called from here only store values.
        `constructor`(buttonType, itemCaption, itemIcon)
    }

    @Throws(nilobjectexception::class)
    open fun `constructor`(buttonType: types? = types.plain, itemCaption: xojostring = xojostring(""), itemIcon: picture? = null) {
        this.caption = itemCaption
    
        this.icon = itemIcon
        
        // A null type falls back to plain, and because this goes through the setter, a stock type
        // overwrites what was just assigned; for example, types.save with the caption "Send" ends
        // up with the caption "Save".
        type = buttonType ?: types.plain
    }
    
	// Menu
	public var _menu: MenuItem? = null 
	
	// Properties
	@XojoIntrospection(OrigName = "Caption", OrigType = "String")
	public var caption: xojostring = xojostring("")
	    set(value) {
	        field = value
	        
	        if (_menu != null) {
	            _menu!!.setTitle(field.toString())
	        }
	    }
	@XojoIntrospection(OrigName = "Icon", OrigType = "Picture")
	public var icon: picture? = null
	    set(value) {
	        field = value
	        
	        if (_menu != null) {
	            // A null icon clears the item's icon instead of leaving the old drawable in place.
	            if (field != null) {
	                _menu!!.setIcon(field!!.getDrawable)
	            } else {
                    _menu!!.setIcon(null)
	            }
            }
	    }
	@XojoIntrospection(OrigName = "Tag", OrigType = "Variant")
	public var tag: xojovariant? = xojovariant()
	@XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
	public var enabled: Boolean = true
	    set (value) {
	        field = value
	
	        if (_menu != null) {
	            _menu!!.setEnabled(value)
	        }
	    }
    @XojoIntrospection(OrigName = "MenuOnly", OrigType = "Boolean")
    public var menuonly: Boolean = false
	@XojoIntrospection(OrigName = "Type", OrigType = "MobileToolbarButton.Types")
	public var type: types? = types.plain
	    @Throws(nilobjectexception::class)
	    set(value) {
	        // Null is rejected before the field changes, so the previous type is still in place
	        // after the exception.
	        if (value == null) {
	            throw nilobjectexception()
	        }
	        field = value
	
            // Icon types load a named system image and text types set a caption, each through its
            // own setter, so an attached MenuItem updates at once. Custom, plain, space and
            // flexiblespace change neither, which means switching to one of them keeps the
            // previous caption and icon.
            when (field) {
                types.back -> {
                    icon = picture.systemimage(xojostring("chevron_left"))
                }
                
                types.bookmarks -> {
                    icon = picture.systemimage(xojostring("bookmark"))
                }
                types.add -> {
                    icon = picture.systemimage(xojostring("plus"))
                }
    
                types.action -> {
                    icon = picture.systemimage(xojostring("checkbox_marked_circle"))
                }
    
                types.compose -> {
                    icon = picture.systemimage(xojostring("file_document"))
                }
    
                types.search -> {
                    icon = picture.systemimage(xojostring("magnify"))
                }
                
                types.refresh -> {
                    icon = picture.systemimage(xojostring("refresh"))
                }
                types.trash -> {
                    icon = picture.systemimage(xojostring("delete"))
                }
                types.reply -> {
                    icon = picture.systemimage(xojostring("reply"))
                }
                types.play -> {
                    icon = picture.systemimage(xojostring("play"))
                }
                types.camera -> {
                    icon = picture.systemimage(xojostring("camera"))
                }
                types.organize -> {
                    icon = picture.systemimage(xojostring("group"))
                }
                types.stop -> {
                    icon = picture.systemimage(xojostring("stop"))
                }
    
                types.pause -> {
                    icon = picture.systemimage(xojostring("pause"))
                }
    
                types.rewind -> {
                    icon = picture.systemimage(xojostring("rewind"))
                }
                types.fastforward -> {
                    icon = picture.systemimage(xojostring("fast_forward"))
                }
                types.cancel -> {
                    // Cancel uses the platform's localized string, while the other captions are
                    // fixed English text.
                    caption = mobileapplication._LocalizedText(android.R.string.cancel)
                }
                types.close -> {
                    caption = xojostring("Close")
                }
                types.done -> {
                    caption = xojostring("Done")
                }
                types.redo -> {
                    caption = xojostring("Redo")
                }
                types.save -> {
                    caption = xojostring("Save")
                }
                types.undo -> {
                    caption = xojostring("Undo")
                }
                types.edit -> {
                    caption = xojostring("Edit")
                }
                else -> {}
            }
	    }
	
	/**
	 * Each entry carries a fixed code rather than its ordinal, and IntegerValue returns that code.
	 */
	enum class types(public val value: xojonumber): _EnumInteger {
		action(xojonumber(9)),
		add(xojonumber(4)),
		back(xojonumber(1000)),
		bookmarks(xojonumber(11)),
		camera(xojonumber(15)),
		cancel(xojonumber(1)),
		close(xojonumber(24)),
		compose(xojonumber(7)),
		custom(xojonumber(1003)),
		done(xojonumber(0)),
		edit(xojonumber(2)),
		fastforward(xojonumber(20)),
		flexiblespace(xojonumber(5)),
		organize(xojonumber(10)),
		pause(xojonumber(18)),
		plain(xojonumber(1001)),
		play(xojonumber(17)),
		redo(xojonumber(22)),
		refresh(xojonumber(13)),
		reply(xojonumber(8)),
		rewind(xojonumber(19)),
		save(xojonumber(3)),
		search(xojonumber(12)),
		space(xojonumber(6)),
		stop(xojonumber(14)),
		trash(xojonumber(16)),
		undo(xojonumber(21));
		
		override fun IntegerValue(): xojonumber = value

        public companion object {
    		/**
    		 * Compares value with each entry's code using equals; a value equal to save's code of
    		 * 3 yields save, and a value that matches no entry throws NoSuchElementException.
    		 */
    		operator fun invoke(value: xojonumber): types {
    			return when (value) {
    				types.action.value -> types.action
    				types.add.value -> types.add
    				types.back.value -> types.back
    				types.bookmarks.value -> types.bookmarks
    				types.camera.value -> types.camera
    				types.cancel.value -> types.cancel
    				types.close.value -> types.close
    				types.compose.value -> types.compose
    				types.custom.value -> types.custom
    				types.done.value -> types.done
    				types.edit.value -> types.edit
    				types.fastforward.value -> types.fastforward
    				types.flexiblespace.value -> types.flexiblespace
    				types.organize.value -> types.organize
    				types.pause.value -> types.pause
    				types.plain.value -> types.plain
    				types.play.value -> types.play
    				types.redo.value -> types.redo
    				types.refresh.value -> types.refresh
    				types.reply.value -> types.reply
    				types.rewind.value -> types.rewind
    				types.save.value -> types.save
    				types.search.value -> types.search
    				types.space.value -> types.space
    				types.stop.value -> types.stop
    				types.trash.value -> types.trash
    				types.undo.value -> types.undo
    				else -> throw NoSuchElementException("Array contains no element matching the predicate.")
    			}
    		}
    	}
	}
	
	/**
	 * Starts at -1, and nothing in this class assigns it.
	 */
	public var _itemID: Int = -1

    companion object {
        // Casts a variant or a toolbar button to mobiletoolbarbutton
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobiletoolbarbutton {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return if (tocast is xojovariant) {
                    tocast.variantvalue as mobiletoolbarbutton
                } else if (tocast is mobiletoolbarbutton) {
                    tocast
                } else {
                    throw illegalcastexception()
                }
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic fun _DebugInit() {}
    }
}
