package com.elrivia.util.photo;

/**
 * Placeholder for the photo tools field of PrescriptionMainFragment; nothing calls into it.
 */
public class PhotoCaptureTools {
}
